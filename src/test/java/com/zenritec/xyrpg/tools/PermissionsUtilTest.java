/*
 * Exercises PermissionsUtil under Robolectric. Each test asks for permissions through a recording
 * callback and reads, via the shadow activity, what reached the system request. It then feeds
 * results back through onRequestPermissionsResult and checks the states the callback heard. setUp
 * gives every test a fresh activity and PermissionsUtil.
 */
package com.zenritec.xyrpg.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionsUtilTest
{
    private static final String CAMERA = "android.permission.CAMERA";
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    private Activity activity;
    private PermissionsUtil util;
    private final Asker asker = new Asker();

    /** Keeps what PermissionsUtil leaves in it and the answers it hears. */
    private static class Asker implements PermissionsUtil.PermissionCallback
    {
        final List<String> permissions = new ArrayList<>();
        final List<PermissionsUtil.ePermissionState> answers = new ArrayList<>();

        /**
         * True only while the list is empty, so it turns false once PermissionsUtil has added a
         * missing permission.
         */
        @Override public boolean hasPermissions() { return permissions.isEmpty(); }
        @Override public List<String> getPermissions() { return permissions; }
        @Override public void clearPermissions() { permissions.clear(); }
        @Override public void addPermissoin(String permission) { permissions.add(permission); }
        @Override public void onRequestPermissionsResult(PermissionsUtil.ePermissionState state) { answers.add(state); }
    }

    @Before
    public void setUp()
    {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        util = new PermissionsUtil(activity);
        // Only CAMERA is granted, so in every test CAMERA is held and STORAGE is the missing one.
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
    }

    @Test
    public void nothingIsAskedWhenAllAreHeld()
    {
        util.requestPermissions(asker, CAMERA);
        // No system request was made, and the callback heard a single GRANTED straight away.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(Arrays.asList(PermissionsUtil.ePermissionState.GRANTED), asker.answers);
    }

    @Test
    public void onlyTheMissingAreAskedAndTheAnswerReachesTheCallback()
    {
        util.requestPermissions(asker, CAMERA, STORAGE);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Only the missing STORAGE goes to the system request, and the same permission is handed
        // to the callback's list.
        assertArrayEquals(new String[]{STORAGE}, request.requestedPermissions);
        assertEquals(Arrays.asList(STORAGE), asker.permissions);

        // A result under a code that is not the request's, here 1011, must reach no callback; the
        // same result under request.requestCode then brings exactly one GRANTED.
        util.onRequestPermissionsResult(1011, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList(), asker.answers);
        util.onRequestPermissionsResult(request.requestCode, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList(PermissionsUtil.ePermissionState.GRANTED), asker.answers);
    }

    @Test
    public void aRefusalIsDeniedWhileItMayBeAskedAgainElseForbidden()
    {
        String[] asked = {STORAGE};
        int[] refused = {PackageManager.PERMISSION_DENIED};
        util.requestPermissions(asker, asked);
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        // The rationale is shown when the first refusal arrives, so that refusal must be reported
        // as DENIED.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        util.onRequestPermissionsResult(code, asked, refused);

        util.requestPermissions(asker, asked);
        // The rationale is no longer shown, so this second refusal must come back as FOBIDDEN.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, false);
        // The code from the first request is passed again, so the test expects both requests to
        // share one request code.
        util.onRequestPermissionsResult(code, asked, refused);
        assertEquals(Arrays.asList(PermissionsUtil.ePermissionState.DENIED, PermissionsUtil.ePermissionState.FOBIDDEN), asker.answers);
    }
}
