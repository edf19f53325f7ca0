/*
 * Runs each activity class through Robolectric and checks what its game-facing methods do, from
 * the privacy prompt and lifecycle forwarding to the head-image flow. Every test runs once per
 * parameter. start() builds a fresh activity from the launch intent, with its target swapped for
 * the class under test. What the game is told is read back as log lines under the UnityPlayer tag,
 * so each expectation is a list of those lines in order. start() clears the log, so only calls a
 * test itself makes are counted.
 */
package com.zenritec.xyrpg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.WindowInsets;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The game's calls, in each activity as Android starts it: ZodiacActivity from the launch intent,
 * UnityPlayerActivity on its own. What the game receives is read from the Unity stand-in's log.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class UnityActivitiesTest
{
    /**
     * Paired index by index with GRANTED when a test delivers a storage permission answer by hand.
     */
    private static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};

    @Parameters(name = "{0}")
    public static Collection<Object[]> activities()
    {
        // Each row is one run of every test; the {0} name labels the run with the class.
        return Arrays.asList(new Object[][]{{ZodiacActivity.class}, {UnityPlayerActivity.class}});
    }

    private final Class<? extends UnityPlayerActivity> type;
    private Application app;
    /**
     * Kept so tests can drive pause, stop, restart, resume and destroy on the same activity.
     */
    private ActivityController<? extends UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    public UnityActivitiesTest(Class<? extends UnityPlayerActivity> type)
    {
        this.type = type;
    }

    @Before
    public void setUp()
    {
        app = RuntimeEnvironment.getApplication();
        // FileProvider keeps the roots it found first; each test has directories of its own.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    private void start(boolean privacyAgreed)
    {
        // With IsShowPrivace set to 1 before creation the activity skips its privacy dialog;
        // without it the first start asks, as the privacy tests check.
        if (privacyAgreed)
            app.getSharedPreferences("ZODIAC", Context.MODE_PRIVATE).edit().putInt("IsShowPrivace", 1).commit();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Keeps the launch intent's action and categories but points it at the class under test,
        // so both classes start from the same intent.
        intent.setClassName(app, type.getName());
        controller = Robolectric.buildActivity(type, intent).setup();
        activity = controller.get();
        // Drops startup log lines, so unity() lists only what the test triggers afterward.
        ShadowLog.clear();
    }

    private static void click(AlertDialog dialog, int button)
    {
        dialog.getButton(button).performClick();
        // Runs whatever the click posted to the main looper, such as the dialog's handlers, before
        // the test checks their effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Object contentView()
    {
        // The content frame's first child is whatever view the activity installed with
        // setContentView.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    // What the Unity stand-in was told since the start, a line each.
    private static List<String> unity()
    {
        List<String> lines = new ArrayList<>();
        // Messages come in the order they were logged; their level is ignored.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer"))
            lines.add(item.msg);
        return lines;
    }

    private static void writeJpeg(File file, int width, int height) throws IOException
    {
        // Creates the cache or files directory when the test's fresh sandbox does not have it yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank bitmap is enough, since only the decoded size of the result is checked.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void startShowsThePlayerAndRecordsTheNotch()
    {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher is ZodiacActivity even in the UnityPlayerActivity run.
        assertEquals(ZodiacActivity.class.getName(), launch.getComponent().getClassName());
        start(true);
        assertTrue(contentView() instanceof UnityPlayer);
        // The string starts with the notch height, which is 0 before any cutout is reported; the
        // value is shown if the check fails.
        assertTrue(activity.getNotchSize(), activity.getNotchSize().startsWith("0#"));

        // An 80-pixel top safe inset reaches the listener installed on the decor view.
        activity.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setDisplayCutout(new DisplayCutout(Insets.of(0, 80, 0, 0), null, null, null, null)).build());
        assertTrue(activity.getNotchSize(), activity.getNotchSize().startsWith("80#"));

        // Held in landscape, the modes' natural portrait sizes are turned with the display.
        ShadowDisplayManager.changeDisplay(Display.DEFAULT_DISPLAY, "w470dp-h320dp");
        shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        ShadowDisplayManager.setSupportedModes(Display.DEFAULT_DISPLAY, new Display.Mode(320, 470, 60));
        // The string reads notch#width#height: 80 from the cutout, then 470 and 320 once the
        // stored 320-by-470 mode is turned by ROTATION_90.
        assertEquals("80#470#320", activity.getNotchSize());
    }

    @Test
    public void firstStartAsksForPrivacyAndAgreeingStartsUnity()
    {
        start(false);
        // The view shown while the dialog is up, kept to prove that agreeing replaces it.
        Object before = contentView();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        click(dialog, AlertDialog.BUTTON_POSITIVE);
        // Agreeing stores 1, so later starts skip the dialog.
        assertEquals(1, app.getSharedPreferences("ZODIAC", Context.MODE_PRIVATE).getInt("IsShowPrivace", 0));
        assertTrue(contentView() instanceof UnityPlayer);
        assertNotSame(before, contentView());
        // A resume line after agreeing shows the new player was started and resumed.
        assertTrue(unity().contains("resume"));
    }

    @Test
    public void refusingPrivacyFinishesAndAnAgreedStartAsksNothing()
    {
        start(false);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        // Refusing finishes the activity at once.
        assertTrue(activity.isFinishing());
        // Nothing is stored on refusal, so an unagreed start would ask again.
        assertEquals(0, app.getSharedPreferences("ZODIAC", Context.MODE_PRIVATE).getInt("IsShowPrivace", 0));

        // Forgets earlier dialogs, so the null check below sees only what the agreed start showed.
        ShadowAlertDialog.reset();
        start(true);
        // An agreed start creates no dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void copyToClipboard()
    {
        start(true);
        activity.CopyToClipboard("invite-42");
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void scanFileCopiesThePictureIntoTheGalleryAndSavePhotoRepeatsIt() throws IOException
    {
        start(true);
        File picture = new File(app.getFilesDir(), "shot.jpg");
        // Four known bytes let the gallery copy be compared byte for byte.
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        assertTrue(activity.scanFile(picture.getPath(), "shot.jpg"));
        List<Uri> copies = gallery("shot.jpg");
        assertEquals(1, copies.size());
        assertArrayEquals(new byte[]{1, 2, 3, 4}, readAll(app.getContentResolver().openInputStream(copies.get(0))));

        // A granted answer to request 101 makes the activity save the same picture again, so a
        // second row with the same name appears.
        activity.onRequestPermissionsResult(101, STORAGE, GRANTED);
        assertEquals(2, gallery("shot.jpg").size());

        // An empty path gives false and adds nothing.
        assertFalse(activity.scanFile("", "none.jpg"));
    }

    // The gallery's pictures of that name, kept under DCIM as image/jpeg.
    private List<Uri> gallery(String name)
    {
        List<Uri> uris = new ArrayList<>();
        // The name is bound as an argument, while the MIME type and the DCIM prefix are fixed in
        // the selection.
        try (Cursor cursor = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.MediaColumns.DISPLAY_NAME + "=? AND " + MediaStore.MediaColumns.MIME_TYPE + "='image/jpeg' AND "
                        + MediaStore.MediaColumns.RELATIVE_PATH + " LIKE 'DCIM%'", new String[]{name}, null)) {
            while (cursor.moveToNext())
                uris.add(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getString(cursor.getColumnIndexOrThrow("_id"))));
        }
        return uris;
    }

    private static byte[] readAll(InputStream in) throws IOException
    {
        // try-with-resources closes the stream even when reading fails.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    @Test
    public void scanFileFailsWhenTheGalleryRefusesTheInsert() throws IOException
    {
        start(true);
        // Registers Gallery under the media authority, so the MediaStore insert returns null and
        // scanFile must report false.
        Robolectric.setupContentProvider(Gallery.class, "media");
        File picture = new File(app.getFilesDir(), "shot.jpg");
        Files.write(picture.toPath(), new byte[]{1});
        assertFalse(activity.scanFile(picture.getPath(), "shot.jpg"));
    }

    @Test
    public void chosenVideoPathReachesTheGame()
    {
        start(true);
        // Gallery answers every query under the videos authority with the one known path.
        Robolectric.setupContentProvider(Gallery.class, "videos");
        activity.onActivityResult(66, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://videos/5")));
        // A null result Intent still sends PicCallFunc, with an empty path.
        activity.onActivityResult(66, Activity.RESULT_OK, null);
        // A gallery that has no such row, or no such gallery, is nothing chosen.
        activity.onActivityResult(66, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://videos/gone")));
        activity.onActivityResult(66, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://nowhere/5")));
        // One PicCallFunc message per result: the path for the known row, and an empty string for
        // the other three.
        assertEquals(Arrays.asList("UnitySendMessage (sdk_callback) PicCallFunc " + Gallery.VIDEO,
                "UnitySendMessage (sdk_callback) PicCallFunc ", "UnitySendMessage (sdk_callback) PicCallFunc ",
                "UnitySendMessage (sdk_callback) PicCallFunc "), unity());
    }

    @Test
    public void doRestartSetsAnAlarmForTheLaunchIntentAndFinishes()
    {
        start(true);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Read before the call, so the gap covers the requested 1500 ms plus under a second of
        // slack.
        long now = System.currentTimeMillis();
        activity.DoRestart("1500");
        ShadowAlarmManager.ScheduledAlarm restart = alarms.peekNextScheduledAlarm();
        // RTC is wall-clock time that does not wake the device, matching the currentTimeMillis
        // comparison.
        assertEquals(AlarmManager.RTC, restart.type);
        assertTrue(restart.triggerAtTime - now >= 1500 && restart.triggerAtTime - now < 2500);
        // The alarm's PendingIntent starts the launcher activity, whichever class called
        // DoRestart.
        assertEquals(ZodiacActivity.class.getName(), shadowOf(restart.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        now = System.currentTimeMillis();
        // An empty delay string still schedules a restart, within a second of now.
        activity.DoRestart("");
        assertTrue(alarms.peekNextScheduledAlarm().triggerAtTime - now < 1000);
    }

    @Test
    public void quitGameAsksAndYesFinishes()
    {
        start(true);
        activity.quitGame();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // No dismisses the dialog and leaves the activity running.
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.quitGame();
        // Asking again shows a new dialog, and Yes finishes the activity.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startVibratorPlaysThePattern()
    {
        start(true);
        // The pattern alternates wait and vibrate times in milliseconds, starting with a 0 ms
        // wait; repeat 1 loops from index 1 of the pattern.
        activity.StartVibrator(new long[]{0, 200, 100, 300}, 1);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertArrayEquals(new long[]{0, 200, 100, 300}, shadowOf(vibrator).getPattern());
        assertEquals(1, shadowOf(vibrator).getRepeat());
    }

    @Test
    public void callbacksReachTheGame()
    {
        start(true);
        // A null message reaches the game as an empty string after the method name.
        activity.SendCallback("LoginCallBack", null);
        activity.UnitySendMessage("PayCallBack", "ok");
        assertEquals(Arrays.asList("UnitySendMessage (sdk_callback) LoginCallBack ",
                "UnitySendMessage (sdk_callback) PayCallBack ok"), unity());
    }

    @Test
    public void mimeTypeComesFromTheName() throws Exception
    {
        // getMethod finds the public static method even when a superclass declares it; invoke
        // takes null because there is no receiver.
        assertEquals("image/jpeg", type.getMethod("getMimeType", File.class).invoke(null, new File("head.jpg")));
    }

    @Test
    public void pauseAndResumeFollowMultiWindowSupport()
    {
        start(true);
        // Outside multi-window mode the player is paused and resumed exactly once over pause,
        // stop, restart and resume.
        controller.pause().stop();
        controller.restart().resume();
        assertEquals(Arrays.asList("pause", "resume"), unity());

        ShadowLog.clear();
        shadowOf(activity).setInMultiWindowMode(true);
        // In multi-window mode pausing alone leaves the player running, so no line appears.
        controller.pause();
        assertEquals(Arrays.asList(), unity());
        controller.stop();
        controller.restart();
        controller.resume();
        // The pause and the resume reach the player only over stop, restart and resume.
        assertEquals(Arrays.asList("pause", "resume"), unity());

        // Unloading the player moves the task to the back; the test does not check that the
        // activity finishes.
        activity.onUnityPlayerUnloaded();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void memoryConfigurationFocusInputAndIntentsReachThePlayer()
    {
        start(true);
        activity.onLowMemory();
        // RUNNING_CRITICAL logs lowMemory like onLowMemory does, and UI_HIDDEN logs nothing, so
        // lowMemory appears twice.
        activity.onTrimMemory(Activity.TRIM_MEMORY_RUNNING_CRITICAL);
        activity.onTrimMemory(Activity.TRIM_MEMORY_UI_HIDDEN);
        activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
        activity.onWindowFocusChanged(false);
        // The key press, the text key event, the touch and the hover each reach the player as one
        // injectEvent, four in all.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(0, "text", 0, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        activity.onGenericMotionEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 10, 10, 0));
        controller.newIntent(new Intent("com.lornelix.bt3.lh.OPEN"));
        // Stopping adds no line, so the list ends with pause and then destroy.
        controller.pause().stop().destroy();

        List<String> calls = new ArrayList<>();
        for (String line : unity())
            calls.add(line.split(" ")[0]);
        assertEquals(Arrays.asList("lowMemory", "lowMemory", "configurationChanged", "windowFocusChanged",
                "injectEvent", "injectEvent", "injectEvent", "injectEvent", "newIntent", "pause", "destroy"), calls);
    }

    @Test
    public void takePhotoFromThePermissionsToTheSavedHeadImage() throws IOException
    {
        start(true);
        // Saved size 64, quality 90, temp files deleted after saving, crop size 128.
        activity.SetHeadImageParam(64, 90, false, 128);
        activity.TakePhoto();
        ShadowActivity shadow = shadowOf(activity);
        // Storage is asked first, with 1011; the camera request 1010 follows only once storage is
        // granted.
        assertEquals(1011, shadow.getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(1011, STORAGE, GRANTED);
        assertEquals(1010, shadow.getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        // Granting the camera leads on to the capture intent.
        activity.onRequestPermissionsResult(1010, new String[]{"android.permission.CAMERA"}, new int[]{PackageManager.PERMISSION_GRANTED});

        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(101, camera.requestCode);
        // tempFile's location from API 29 on, where the activity reads the photo back.
        File photo = new File(app.getExternalCacheDir(), "temp.jpg");
        // Written by hand because no camera app runs; the 300-by-200 size is cropped later.
        writeJpeg(photo, 300, 200);
        // A successful result for request 101 makes the activity start the crop.
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(103, crop.requestCode);
        // outputX carries the cutSize of 128 set above.
        assertEquals(128, crop.intent.getIntExtra("outputX", 0));
        File cropped = new File(app.getExternalCacheDir(), "crop_temp.jpg");
        writeJpeg(cropped, 128, 128);
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, null);

        // An empty argument after HeadImageCallBack means the save worked; a failure sends 1.
        assertEquals(Arrays.asList("UnitySendMessage (sdk_callback) HeadImageCallBack "), unity());
        BitmapFactory.Options saved = new BitmapFactory.Options();
        saved.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(app.getExternalFilesDir(null), "head_image.jpg").getPath(), saved);
        // The file is saved at the size of 64 even though the crop was 128.
        assertEquals(64, saved.outWidth);
        assertEquals(64, saved.outHeight);
        // With reserved false, SaveBitmap deleted both temp files.
        assertFalse(photo.exists() || cropped.exists());
    }

    @Test
    public void pickFromAlbumCropsThePickedImage() throws IOException
    {
        start(true);
        // Granted ahead of time, so the picker starts without a permission request.
        shadowOf(app).grantPermissions(STORAGE);
        activity.PickFromAlbum();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        assertEquals(102, album.requestCode);
        Uri picked = Uri.parse("content://media/external/images/media/3");
        shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(picked, crop.intent.getData());
        writeJpeg(new File(app.getExternalCacheDir(), "crop_temp.jpg"), 256, 256);
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("UnitySendMessage (sdk_callback) HeadImageCallBack "), unity());
    }

    @Test
    public void aHeadImageThatCannotBeSavedReachesTheGameAsOne() throws IOException
    {
        start(true);
        // A directory in the head image's place makes opening the output file fail.
        new File(app.getExternalFilesDir(null), "head_image.jpg").mkdirs();
        writeJpeg(new File(app.getExternalCacheDir(), "crop_temp.jpg"), 256, 256);
        // Only the crop result is delivered; the crop file is read back from the cache directory.
        activity.onActivityResult(103, Activity.RESULT_OK, null);
        // A crop screen that wrote no file.
        new File(app.getExternalCacheDir(), "crop_temp.jpg").delete();
        // With no crop file, nothing can be decoded, and that is reported like a failed save.
        activity.onActivityResult(103, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("UnitySendMessage (sdk_callback) HeadImageCallBack 1",
                "UnitySendMessage (sdk_callback) HeadImageCallBack 1"), unity());
    }

    /** A gallery that knows one video's path and takes no picture. */
    public static class Gallery extends ContentProvider
    {
        /**
         * Returned as the only value of the only row.
         */
        static final String VIDEO = "/storage/emulated/0/DCIM/clip.mp4";

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder)
        {
            // Columns follow whatever the caller projects; the one value fills the first column.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The path /gone yields an empty cursor, the case of a row that does not exist.
            if (!uri.getPath().equals("/gone"))
                cursor.addRow(new Object[]{VIDEO});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        /**
         * A null insert makes scanFile's gallery insert fail.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
