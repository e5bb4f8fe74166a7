/*
 * Decides whether the activity's screen shows a navigation bar. It first checks a gesture setting
 * specific to Xiaomi or vivo devices and otherwise compares the display's usable height with its
 * real height.
 */
package com.fenreria.sdk;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;

public class NavigationBarDetector {
    public static boolean hasNavigationBar(Activity activity) {
        String manufacturer = Build.MANUFACTURER;
        int i = 0;
        if (manufacturer == null) {
            manufacturer = "";
        }
        // A nonzero value of this global setting on Xiaomi devices returns false without measuring
        // the display; on vivo, a nonzero secure setting returns true instead.
        if ("xiaomi".equalsIgnoreCase(manufacturer) && Settings.Global.getInt(activity.getContentResolver(), "force_fsg_nav_bar", 0) != 0) {
            return false;
        }
        if ("vivo".equalsIgnoreCase(manufacturer) && Settings.Secure.getInt(activity.getContentResolver(), "navigation_gesture_on", 0) != 0) {
            return true;
        }
        // A visible bar makes the usable height smaller than the real one
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        Point point2 = new Point();
        defaultDisplay.getSize(point);
        defaultDisplay.getRealSize(point2);
        // For example, a real height of 2340 and a usable height of 2214 give true. Only heights
        // are compared, so a bar that reduces only the width gives false.
        if (point2.y != point.y) {
            i = 1;
        }
        return i != 0;
    }
}
