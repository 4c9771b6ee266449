package com.elrivik.zepeto.core.ui;

public final class R {
    private R() {}
}
