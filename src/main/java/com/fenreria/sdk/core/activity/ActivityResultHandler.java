package com.fenreria.sdk.core.activity;

import android.content.Intent;

/**
 * Receives the result of an activity started through ActivityLauncher.
 */
public interface ActivityResultHandler {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
