package com.example.ycq;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
