/*
 * Reads display facts for layout: the full physical screen size, and whether the framework
 * declares a display cutout.
 */
package com.fenreria.sdk;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils {

    public static int[] getRealScreenSize(Context context) {
        int[] realSize = new int[2];

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);

        Display display = windowManager.getDefaultDisplay();
        Point outPoint = new Point();

        // getRealSize reports the whole display without subtracting system bars; index 0 of the
        // result is width and index 1 is height.
        display.getRealSize(outPoint);
        int screenWidth = outPoint.x;
        int screenHeight = outPoint.y;

        realSize[0] = screenWidth;
        realSize[1] = screenHeight;
        return realSize;
    }

    public static boolean hasDisplayCutout(Context context) {
        try {
            Resources resources = context.getResources();
            // A non-empty cutout path in the framework config means the display has a cutout
            int resourceId = resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
            // getIdentifier returns 0 when the resource does not exist, so devices without this
            // config yield null and then false.
            String cutout = resourceId > 0 ? resources.getString(resourceId) : null;
            return cutout != null && !TextUtils.isEmpty(cutout);
        } catch (Exception ignored) {
        }
        // Any exception while reading resources also counts as no cutout.
        return false;
    }
}
