/*
 * Picks, once at class load, which runtime permissions the app requests for capturing media and
 * for reading storage, based on the device's API level.
 */
package com.selsanix.artgenerator.utils;

import android.Manifest;
import android.os.Build;

import com.selsanix.artgenerator.utils.extension.CommonExtensionKt;

public final class ConstantKt {

    public static final String[] capturePermissions;
    public static final String[] readPermissions;

    static {
        // API 33 and later replace broad storage access with the per-media READ_MEDIA_VIDEO and
        // READ_MEDIA_IMAGES permissions.
        String[] capturePermissions33 = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_IMAGES
        };
        String[] capturePermissionsQ = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // Only the oldest set also asks for write access to external storage.
        String[] capturePermissionsLegacy = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };


        // Checks run newest first: API 33 or above takes the 33 set, otherwise a true isQOrLater()
        // takes the Q set, and anything else gets the legacy set; for example, API 30 falls
        // through to the isQOrLater() check.
        capturePermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? capturePermissions33
                : CommonExtensionKt.isQOrLater()
                        ? capturePermissionsQ
                        : capturePermissionsLegacy;

        String[] readPermissions33 = new String[]{
                Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.READ_MEDIA_IMAGES
        };
        String[] readPermissionsQ = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        String[] readPermissionsLegacy = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // Makes the same three-way choice as the capture set, without the camera or audio
        // permissions.
        readPermissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? readPermissions33
                : CommonExtensionKt.isQOrLater()
                        ? readPermissionsQ
                        : readPermissionsLegacy;
    }
}
