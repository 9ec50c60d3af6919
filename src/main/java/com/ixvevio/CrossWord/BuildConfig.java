package com.ixvevio.CrossWord;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
