package com.hk.Fenmeria;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
