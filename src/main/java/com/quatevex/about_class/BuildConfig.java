package com.quatevex.about_class;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
}
