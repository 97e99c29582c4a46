package com.cymerex.hr;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
