package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity engine's player view. It shows nothing of a game: it is a plain view that
 * writes to the log, under the tag "UnityPlayer", each call the activity makes on it and each
 * message sent to the game, so that a run shows what the game would receive.
 */
public class UnityPlayer extends FrameLayout
{
    private static final String TAG = "UnityPlayer";

    /**
     * lifecycleEvents is ignored, so unload and quit never reach it, unlike Unity's player.
     */
    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents)
    {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public static void UnitySendMessage(String gameObject, String method, String message)
    {
        // Only logs; Unity calls that method on that game object.
        Log.i(TAG, "UnitySendMessage " + gameObject + " " + method + " " + message);
    }

    public void destroy()                                     { Log.i(TAG, "destroy"); }
    public void pause()                                       { Log.i(TAG, "pause"); }
    public void resume()                                      { Log.i(TAG, "resume"); }
    public void lowMemory()                                   { Log.i(TAG, "lowMemory"); }
    public void configurationChanged(Configuration newConfig) { Log.i(TAG, "configurationChanged " + newConfig.orientation); }
    public void windowFocusChanged(boolean hasFocus)          { Log.i(TAG, "windowFocusChanged " + hasFocus); }
    public void newIntent(Intent intent)                      { Log.i(TAG, "newIntent " + intent); }

    // The game takes every key and motion event that reaches the player.
    public boolean injectEvent(InputEvent event)
    {
        Log.i(TAG, "injectEvent " + event);
        return true;
    }
}
