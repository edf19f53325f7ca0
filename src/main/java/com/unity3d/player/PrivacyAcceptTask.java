/*
 * Runs on the UI thread once the privacy dialog is accepted: it records consent in preferences,
 * builds Unity, then calls onResume so the new player resumes.
 */
package com.unity3d.player;

import android.content.SharedPreferences;

class PrivacyAcceptTask implements Runnable
{
    final PrivacyCallBack callback;

    PrivacyAcceptTask(PrivacyCallBack callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        SharedPreferences.Editor edit = callback.prefs.edit();
        edit.putInt("IsShowPrivace", 1);
        edit.commit();

        callback.activity.startUnity();
        callback.activity.onResume();
    }
}
