/*
 * Common base for reported requests that stamps each instance at construction with the user id and
 * the OS and app versions, serialized as uid, os_ver and app_ver.
 */
package com.fenreria.sdk;

import android.content.Context;

import com.fenreria.sdk.core.FenreRiaSdk;
import com.fenreria.sdk.core.SdkContext;
import com.fenreria.sdk.core.UidProvider;
import com.google.gson.annotations.SerializedName;

public abstract class BaseRequest extends ReportEvent {
    @SerializedName("uid")
    private String userId;
    @SerializedName("os_ver")
    private String osVersion;
    @SerializedName("app_ver")
    private String appVersion;

    public BaseRequest() {
        Context context = FenreRiaSdk.getInstance().getContext();
        // Without an SDK context uid stays null, while the version fields are still copied.
        if (context != null) {
            this.userId = UidProvider.getUid(context);
        }

        this.osVersion = SdkContext.getInstance().osVersion;
        this.appVersion = SdkContext.getInstance().appVersion;
    }


}
