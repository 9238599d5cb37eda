/*
 * Small Android helpers used across the SDK: full-screen immersive mode for an activity, short
 * toasts, and reading the application's manifest meta-data as text.
 */
package com.evvavik.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

public class PGCommonUtil {

    /**
     * Hides the status and navigation bars; a swipe shows them briefly (sticky immersive).
     */
    public static void hideSystemUI(Activity activity) {
        // The LAYOUT flags keep the content laid out behind the bars, so it does not jump when
        // they hide or reappear.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads a string meta-data value of the application from the manifest; "" when it is absent.
     */
    public static String getStrMetaData(String key, Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // String.valueOf turns non-string meta-data into text; an integer 123 comes back
                // as "123".
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            PGLog.e("getStrMetaData: " + e.getMessage());
        }
        // A missing key, a failed lookup and an empty value all end as "", so callers cannot tell
        // them apart.
        return "";
    }
}
