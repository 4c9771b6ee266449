package com.elrivik.zepeto.core.navigation;

public final class R {
    private R() {}
}
