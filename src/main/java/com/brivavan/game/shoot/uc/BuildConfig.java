package com.brivavan.game.shoot.uc;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
