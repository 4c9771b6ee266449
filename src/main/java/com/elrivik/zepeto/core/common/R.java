package com.elrivik.zepeto.core.common;

public final class R {
    
    private R() {
        super();
    }
}
