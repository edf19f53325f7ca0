/*
 * Receives the privacy dialog's outcome. Acceptance queues a PrivacyAcceptTask on the UI thread,
 * which reads this object's activity and preferences; refusal finishes the activity and removes
 * its task.
 */
package com.unity3d.player;

import android.content.SharedPreferences;

import com.quicksdk.BaseCallBack;

class PrivacyCallBack implements BaseCallBack
{
    final UnityPlayerActivity activity;
    final SharedPreferences prefs;

    PrivacyCallBack(UnityPlayerActivity activity, SharedPreferences prefs)
    {
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public void onSuccess(Object... objects)
    {
        activity.runOnUiThread(new PrivacyAcceptTask(this));
    }

    @Override
    public void onFailed(Object... objects)
    {
        activity.finishAndRemoveTask();
    }
}
