package com.melrelio.hikematepro;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
