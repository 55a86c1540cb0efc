package com.weldavia.neon.caller.screen;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
