package com.elrivik.zepeto.core.designsystem;

public final class R {
    
    private R() {
        super();
    }
}
