package com.fenreria.sdk.core;

import com.fenreria.sdk.AdConfig;

/**
 * Holds the config of the last successful init; null before that.
 */
public class SdkRuntime {
    public static final SdkRuntime instance = new SdkRuntime();
    public volatile AdConfig config;

    public static SdkRuntime getInstance() {
        return instance;
    }
}
