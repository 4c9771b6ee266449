package com.elrivik.zepeto.domain;

public final class R {
    private R() {
    }
}
