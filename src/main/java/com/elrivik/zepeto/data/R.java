package com.elrivik.zepeto.data;

public final class R {
    private R() {}
}
