package com.elrira.getWeather;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
