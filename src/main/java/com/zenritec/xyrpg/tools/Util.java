/*
 * Writes info-level messages to logcat under the tag Unity.
 */
package com.zenritec.xyrpg.tools;

import android.util.Log;

public class Util
{
    private static final String TAG = "Unity";

    public static void logI(String msg)
    {
        Log.i(TAG, msg);
    }
}
