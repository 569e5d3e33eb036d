package com.milavia.spravka;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
