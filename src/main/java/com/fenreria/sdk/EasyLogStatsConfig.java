package com.fenreria.sdk;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * Stats upload settings taken from the init reply's easyLogInfo.
 */
public class EasyLogStatsConfig implements StatsManager.StatsConfig {
    public final AdConfig.EasyLogInfo logInfo;

    public EasyLogStatsConfig(AdConfig.EasyLogInfo logInfo) {
        this.logInfo = logInfo;
    }

    /**
     * scheme://host/path?key=..., or null without a host. The url is the same for every payload.
     */
    @Override
    public String buildUrl(String payload) {
        if (TextUtils.isEmpty(logInfo.getHost())) {
            return null;
        }
        String scheme = TextUtils.isEmpty(logInfo.getScheme()) ? "https" : logInfo.getScheme();
        String path = logInfo.getPath() == null ? "" : logInfo.getPath();
        String url = scheme + "://" + logInfo.getHost() + path;
        return TextUtils.isEmpty(logInfo.getKey()) ? url : HttpClient.appendQuery(url, "key=" + logInfo.getKey());
    }

    /**
     * The device and app fields every request carries.
     */
    @Override
    public HashMap getCommonParams() {
        return new RequestParams(null).params;
    }

    @Override
    public String getProcessName() {
        return Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
    }
}
