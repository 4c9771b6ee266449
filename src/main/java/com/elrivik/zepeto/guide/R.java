package com.elrivik.zepeto.guide;

public final class R {
    private R() {
    }
}
