/*
 * Runs the head-image flow for an activity: camera or gallery, then the system crop screen, then a
 * saved JPEG. Each step only starts another activity, and its output reaches the next step through
 * files. tempFile fixes where the camera and crop write, so the launch and the later read agree on
 * the path without passing it. SetHeadImageParam's values are read when the crop starts and when
 * the image is saved, so they must be set before those calls. Until then the defaults give a
 * 256-pixel square at JPEG quality 100.
 */
package com.zenritec.xyrpg.tools;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The player's head image: taken by the camera (101) or picked from the album (102), cropped
 * square (103), then saved where the game reads it. The activities' onActivityResult drives the
 * steps; temp.jpg and crop_temp.jpg are kept where it reads them.
 */
public class MyHeadImage
{
    /** What the game finds in Unity's persistent data path. */
    private static final String HEAD_IMAGE_FILE = "head_image.jpg";

    private int mSize = 256;
    private int mQuality = 100;
    /**
     * false means SaveBitmap deletes both temp files after a successful write.
     */
    private boolean mReserved = false;
    private int mCutSize = 256;

    /**
     * size: the saved image's width and height; quality: its JPEG quality; reserved: keep
     * temp.jpg and crop_temp.jpg after saving; cutSize: the crop's width and height.
     */
    public void SetHeadImageParam(int size, int quality, boolean reserved, int cutSize)
    {
        mSize = size;
        mQuality = quality;
        mReserved = reserved;
        mCutSize = cutSize;
    }

    public void takePhoto(Activity activity)
    {
        // Runtime checks exist only from API 23. When the camera permission is missing, this asks
        // with code 1010 and returns. Nothing else here starts the camera, so the answer to
        // request 1010 must lead to takePhotoEx.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.CAMERA"}, 1010);
            return;
        }
        takePhotoEx(activity);
    }

    public void takePhotoEx(Activity activity)
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full photo to temp.jpg rather than returning a
        // thumbnail in the result.
        putOutput(activity, intent, tempFile(activity, "temp.jpg"));
        activity.startActivityForResult(intent, 101);
    }

    public void pickFromAlbum(Activity activity)
    {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // The picked image comes back as the result Intent's data Uri, which is what
        // startPhotoZoom takes.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, 102);
    }

    public void startPhotoZoom(Activity activity, Uri uri)
    {
        // The crop screen is another app: from API 24 it is handed no file:// Uri.
        if ("file".equals(uri.getScheme())) {
            uri = toUri(activity, new File(uri.getPath()));
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // A 1:1 aspect with outputX and outputY both set to mCutSize gives a square crop, for
        // example 128 by 128.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", mCutSize);
        intent.putExtra("outputY", mCutSize);
        intent.putExtra("scale", true);
        // With return-data false the crop is not put in the result Intent; it is read from
        // crop_temp.jpg instead.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        putOutput(activity, intent, tempFile(activity, "crop_temp.jpg"));
        activity.startActivityForResult(intent, 103);
    }

    /**
     * Scales the image to size by size and writes it as JPEG at quality into getExternalFilesDir,
     * Unity's persistent data path.
     */
    public void SaveBitmap(Activity activity, Bitmap bitmap) throws IOException
    {
        // null where the activity could not decode the cropped file.
        if (bitmap == null) throw new IOException("no image to save");
        // Scaled to mSize whatever the crop produced: a 128-pixel crop with size 64 is saved as 64
        // by 64.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, mSize, mSize, true);
        // Overwrites any earlier head image. If the file cannot be opened, the IOException leaves
        // before the temp files are deleted.
        FileOutputStream out = new FileOutputStream(new File(activity.getExternalFilesDir(null), HEAD_IMAGE_FILE));
        try {
            scaled.compress(Bitmap.CompressFormat.JPEG, mQuality, out);
            out.flush();
        } finally {
            // In finally so the stream closes even when compress or flush throws.
            out.close();
        }
        if (!mReserved) {
            tempFile(activity, "temp.jpg").delete();
            tempFile(activity, "crop_temp.jpg").delete();
        }
    }

    // Where the activities' onActivityResult reads temp.jpg and crop_temp.jpg.
    private static File tempFile(Activity activity, String name)
    {
        // From API 29 the app's external cache directory is used; before that, the external
        // storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new File(activity.getExternalCacheDir(), name);
        }
        return new File(Environment.getExternalStorageDirectory(), name);
    }

    private static Uri toUri(Activity activity, File file)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile needs a FileProvider registered under exactly this authority, with
            // paths that cover the file.
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
        }
        return Uri.fromFile(file);
    }

    // The ClipData carries the grant to write the output to the app that answers.
    private static void putOutput(Activity activity, Intent intent, File file)
    {
        Uri output = toUri(activity, file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, output));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    }
}
