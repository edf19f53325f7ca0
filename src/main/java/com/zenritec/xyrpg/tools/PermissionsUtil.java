/*
 * Runs one runtime-permission request at a time for an activity. requestPermissions drops what is
 * already granted, and the activity must forward its onRequestPermissionsResult here for the
 * answer to reach the callback. The pending callback is the only shared state. It is stored when a
 * request is sent and cleared before the callback is told, so each request is answered once. A
 * second request sent before the first is answered replaces the pending callback.
 */
package com.zenritec.xyrpg.tools;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.List;

/**
 * Asks Android for the permissions a callback still lacks, and hands the answer back to it.
 */
public class PermissionsUtil
{
    /**
     * Only one state reaches the callback; it does not say which permission caused it.
     */
    public enum ePermissionState
    {
        GRANTED,
        DENIED,
        FOBIDDEN,
    }

    public interface PermissionCallback
    {
        boolean hasPermissions();

        List<String> getPermissions();

        void clearPermissions();

        void addPermissoin(String permission);

        void onRequestPermissionsResult(ePermissionState state);
    }

    /**
     * Every request shares this code, which is why only one can be pending at a time.
     */
    private static final int REQUEST_CODE = 1000;

    private final Activity mActivity;
    private PermissionCallback mCallback;

    public PermissionsUtil(Activity activity)
    {
        mActivity = activity;
    }

    /**
     * The callback is left holding the permissions not granted yet. When none is left it hears
     * GRANTED at once; otherwise Android is asked for them.
     */
    public void requestPermissions(PermissionCallback callback, String... permissions)
    {
        // Clearing first stops permissions gathered by an earlier call from being counted again.
        callback.clearPermissions();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED)
                callback.addPermissoin(permission);
        }
        if (callback.hasPermissions()) {
            callback.onRequestPermissionsResult(ePermissionState.GRANTED);
            return;
        }
        // Stored only when a system request is really sent, so an immediate GRANTED leaves nothing
        // pending.
        mCallback = callback;
        List<String> missing = callback.getPermissions();
        ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * Answers to other request codes are the activity's own. A refusal whose rationale Android
     * would no longer show was answered "don't ask again": FOBIDDEN. No answer at all (the request
     * was interrupted) is a refusal that may be asked again.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (requestCode != REQUEST_CODE || mCallback == null)
            return;
        // An empty grantResults array skips the loop, so the state stays DENIED.
        ePermissionState state = grantResults.length > 0 ? ePermissionState.GRANTED : ePermissionState.DENIED;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                continue;
            // A never-ask-again refusal wins over plain refusals. Results {denied with rationale,
            // denied without} give FOBIDDEN, and the break stops later entries from lowering it
            // back to DENIED.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissions[i])) {
                state = ePermissionState.FOBIDDEN;
                break;
            }
            state = ePermissionState.DENIED;
        }
        // Cleared before the call, so a callback that starts a new request from inside its handler
        // keeps that new request pending.
        PermissionCallback callback = mCallback;
        mCallback = null;
        callback.onRequestPermissionsResult(state);
    }
}
