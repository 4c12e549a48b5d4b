package com.garnoria.hs.share;

public final class R {
    private R() {
    }
}
