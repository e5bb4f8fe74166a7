package com.fenreria.sdk.core.activity;

import android.content.Intent;

/**
 * Implemented by a host activity that starts activities for an ActivityResultHandler and hands it
 * the result.
 */
public interface ActivityLauncher {
    void launchForResult(Intent intent, ActivityResultHandler handler);
}
