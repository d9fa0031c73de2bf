package com.mobile.game.core;

public final class R {
    private R() {
    }
}
