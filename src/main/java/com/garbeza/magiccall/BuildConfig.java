package com.garbeza.magiccall;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.garbeza.magiccall";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final int VERSION_CODE = 797;
    public static final String VERSION_NAME = "2.0.8";
}
