/*
 * Sends debug messages to Logcat under one fixed tag.
 */
package azan.prayer.times.sweden.utils;

import android.util.Log;

public class Utils {
    private static final String TAG = "azan.prayer.times";

    public static void logd(String message) {
        Log.d(TAG, message);
    }
}
