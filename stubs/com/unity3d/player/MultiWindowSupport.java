package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's multi-window helper, worked out from the activity's own
 * multi-window state: a window may be resized while the activity is in multi-window mode.
 */
public class MultiWindowSupport
{
    private static boolean s_LastMultiWindowMode = false;

    public static boolean getAllowResizableWindow(Activity activity)
    {
        return activity.isInMultiWindowMode();
    }

    // Called on pause; isMultiWindowModeChangedToTrue compares against it on resume.
    public static void saveMultiWindowMode(Activity activity)
    {
        s_LastMultiWindowMode = activity.isInMultiWindowMode();
    }

    public static boolean isMultiWindowModeChangedToTrue(Activity activity)
    {
        return !s_LastMultiWindowMode && activity.isInMultiWindowMode();
    }
}
