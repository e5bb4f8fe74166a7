package com.fenreria.sdk.core;

import com.google.gson.JsonElement;

/**
 * Device and app values sent with every request; filled by FenreRiaSdk.init.
 */
public class SdkContext {
    public static final SdkContext instance = new SdkContext();
    public String osVersion;
    public String appVersion;
    public String advertiserId;
    public JsonElement publisherFlag;

    public static SdkContext getInstance() {
        return instance;
    }
}
