/*
 * Gates the Unity player behind a one-time privacy consent kept in shared preferences, then builds
 * the player and relays lifecycle, memory, focus, key and touch events to it. Its public methods
 * offer clipboard copy, restart, gallery saves, avatar capture and cropping, notch and screen
 * size, vibration and a quit dialog, and they report back as string messages to one callback
 * object. Avatar work is a chain of permission requests and activity results keyed by request
 * codes. MyHeadImage starts each step, and the files temp.jpg and crop_temp.jpg carry images
 * between steps. Until consent is given mUnityPlayer stays null, so every forwarder checks it
 * first.
 */
package com.unity3d.player;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.zenritec.xyrpg.notchtools.NotchTools;
import com.zenritec.xyrpg.notchtools.core.NotchProperty;
import com.zenritec.xyrpg.notchtools.core.OnNotchCallBack;
import com.zenritec.xyrpg.tools.MyHeadImage;
import com.zenritec.xyrpg.tools.PermissionsUtil;
import com.zenritec.xyrpg.tools.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the UnityPlayer view and passes lifecycle and input events to it. Results go back through
 * UnitySendMessage to the MESSAGE_OBJECT_NAME object.
 */
public class UnityPlayerActivity extends Activity
        implements IUnityPlayerLifecycleEvents, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Null until startUnity runs, which can wait for the privacy dialog, so every lifecycle and
     * input forwarder below checks it before use.
     */
    protected UnityPlayer mUnityPlayer;
    /**
     * Every UnitySendMessage from this class targets this object name; the callback name picks the
     * method called on it.
     */
    private static final String MESSAGE_OBJECT_NAME = "(sdk_callback)";

    //头像
    private MyHeadImage headImage = null;

    /**
     * Created only on API 23 and above; onRequestPermissionsResult forwards to it only when it
     * exists.
     */
    private PermissionsUtil permissionsUtil;


    /**
     * Set to this activity in onCreate; used to reach the clipboard service and the external cache
     * directory.
     */
    private Context mContext;
    /**
     * 照片存放统筹
     */
    private String img_filePath = "";
    /**
     * Together with img_filePath, holds the last arguments given to scanFile, so savePhoto can
     * repeat that save once request code 101 is granted.
     */
    private String img_fileName = "";

    /**
     * Top margin reported by the notch callback registered in startUnity; stays -1 until that
     * callback fires, and getNotchSize reports it unchanged.
     */
    private int notchheight = -1;
    /**
     * Holds the permission names PermissionsUtil adds and reads back through the callback methods;
     * onCreate hands a fresh instance to requestPermissions on API 23 and above.
     */
    public class PermissionCB implements PermissionsUtil.PermissionCallback
    {
        public int mRequestId = 0;
        public String mParam = "";

        PermissionCB(){
            mPermissions = new ArrayList<>();
        }

        @Override
        public boolean hasPermissions() {
            return mPermissions.isEmpty();
        }
        @Override
        public List<String> getPermissions(){
            return mPermissions;
        }
        @Override
        public void clearPermissions() {
            mPermissions.clear();
        }
        @Override
        public void addPermissoin(String permission){
            mPermissions.add(permission);
        }
        @Override
        public void onRequestPermissionsResult(PermissionsUtil.ePermissionState state) {
            if( state == PermissionsUtil.ePermissionState.FOBIDDEN )
                return;
            if( state == PermissionsUtil.ePermissionState.DENIED ) {
                return;
            }
        }
        private List<String> mPermissions = null;
    }

    // Setup activity layout
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before any content is set, and startUnity sets the
        // content later, possibly only after the privacy dialog.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        mContext = this;
        // Runtime permission requests exist only from API 23, so on older versions permissionsUtil
        // stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionsUtil = new PermissionsUtil(this);
            permissionsUtil.requestPermissions(new PermissionCB());
        }

        // Consent is read from key IsShowPrivace in this preferences file; PrivacyAcceptTask
        // writes 1 there when the player accepts.
        SharedPreferences prefs = getSharedPreferences("ZODIAC", MODE_PRIVATE);

        // Unity starts once the player has agreed to the privacy terms, at once when that was on
        // an earlier start.
        if (prefs.getInt("IsShowPrivace", 0) == 1)
            startUnity();
        else
            showPrivacy(new PrivacyCallBack(this, prefs));
    }

    /**
     * The dialog is not cancelable, so back presses and outside touches cannot close it. Only the
     * two buttons decide: the positive one goes through onSuccess to start Unity, and the negative
     * one goes through onFailed, which ends the task.
     */
    private void showPrivacy(final PrivacyCallBack callBack) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("用户协议与隐私政策");
        builder.setMessage("请阅读并同意用户协议与隐私政策后开始游戏");
        builder.setCancelable(false);
        builder.setPositiveButton("同意", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                callBack.onSuccess();
            }
        });
        builder.setNegativeButton("不同意", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                callBack.onFailed();
            }
        });
        builder.show();
    }

    /**
     * Called from onCreate, or from PrivacyAcceptTask once privacy is accepted. Each call builds a
     * new UnityPlayer and MyHeadImage.
     */
    protected void startUnity(){
        // The adjusted command line is written back into the intent's unity extra before the
        // player is built, so anything reading that extra afterwards sees the adjusted value.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // Replaces any MyHeadImage that a lazy check created earlier.
        headImage = new MyHeadImage();

        // The callback stores the top margin in notchheight; until it runs, getNotchSize reports
        // -1 for the notch.
        NotchTools.getFullScreenTools().fullScreenUseStatusForActivityOnCreate(this, new OnNotchCallBack() {
            @Override
            public void onNotchPropertyCallback(NotchProperty notchProperty) {
                notchheight = notchProperty.getMarginTop();
            }
        });
    }
    /**
     * unity使用
     * 用于出现复制条
     */
    public void CopyToClipboard(String str){
        Util.logI("copy suc");
        // A Looper is prepared only when the calling thread has none, because calling
        // Looper.prepare a second time on the same thread throws.
        if (Looper.myLooper() == null){
            Looper.prepare();
        }
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText(null,str);
        cm.setPrimaryClip(mClipData);
    }

    public void getBindState(String param){


    }



    public void getBindVerifyCode(String phone_num){



    }

    public void phoneBind(String param){

    }

    public void screenShot(String param){

    }


    public String getLoginType(){


        return  "0";
    }

    public String getGID(){
        return  "1015003";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionsUtil sees every result first. The switch then resumes the avatar or save step
        // tied to the request code, judging only the first entry of grantResults; for TakePhoto's
        // request of READ and WRITE storage under 1011, that entry is the READ grant.
        if (permissionsUtil != null)
            permissionsUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1011:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    headImage.takePhoto(this);
                }
                break;
            case 1012:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    headImage.pickFromAlbum(this);
                }
                break;
            case 1010:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    headImage.takePhotoEx(this);
                }
                break;
            // A grant here repeats the last scanFile call through savePhoto with the stored path
            // and name.
            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    savePhoto();
                }
            default:
                break;
        }
    }

    @Override
    public  void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // The last value logged is 1 when data is null and 0 otherwise.
        Log.d("Unity","requestCode  " + requestCode + "  resultCode  " + resultCode + "  data "+(data == null ? 1 : 0));
        if(resultCode != RESULT_OK) {   //此处的 RESULT_OK 是系统自定义得一个常量
            return;
        }
        // Created on demand so that every case below has an instance to call.
        if(headImage == null){
            headImage = new MyHeadImage();
        }
        switch (requestCode) {
            // An OK result for 1010, 1011 or 1012 starts the matching capture or album step again,
            // as a permission grant does.
            case 1010:

                headImage.takePhotoEx(this);

                break;

            case 1011:

                headImage.takePhoto(this);

                break;
            case 1012:

                headImage.pickFromAlbum(this);

                break;
            //拍照完成，裁剪
            case 101:
                // The camera output is read from a fixed temp.jpg: in the app's external cache
                // from API 29, otherwise at the shared storage root. It must be the same file that
                // the capture step wrote.
                File picture = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    picture = new File(mContext.getExternalCacheDir(), "temp.jpg");
                } else {
                    picture = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                }
                headImage.startPhotoZoom( this,Uri.fromFile(picture));
                break;
            //相册选择完成，裁剪
            case 102:
                // Without result data no crop starts and nothing is sent back to Unity.
                if(data != null) {
                    Uri uri = data.getData();
                    headImage.startPhotoZoom(this,uri);
                }
                break;
            //裁剪完成，保存头像
            case 103:
                try {
                    Bitmap bit = null;
                    File file = null;
                    // Uses the same directory choice as case 101, here for the crop output
                    // crop_temp.jpg.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        file = new File(mContext.getExternalCacheDir(), "crop_temp.jpg");
                    } else {
                        file = new File(Environment.getExternalStorageDirectory(), "crop_temp.jpg");
                    }
                    // From API 22 the file is loaded as a Drawable and drawn into a new ARGB_8888
                    // bitmap of its intrinsic size. A file that cannot be decoded gives a null
                    // Drawable, which becomes a FileNotFoundException so the catch below reports
                    // it. Older versions decode the file directly with BitmapFactory.
                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                        Drawable drawable = Drawable.createFromPath(file.getPath());
                        if (drawable == null) throw new FileNotFoundException(file.getPath());

                        bit = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bit);
                        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        drawable.draw(canvas);
                    }else {
                        bit = BitmapFactory.decodeFile(file.getPath());
                    }

                    headImage.SaveBitmap(this, bit);
                    // A null param is sent as "", so success reports an empty string. A crop
                    // file that cannot be read, or an IOException from SaveBitmap, reports "1".
                    SendCallback("HeadImageCallBack", null);
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("Unity","========HEAD_IMAGE_CROP build faild "+ e.toString());
                    SendCallback("HeadImageCallBack", "1");
                }
                break;
            //视频选择

            case 66:
                if(data != null)
                {
                    Uri fileUri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // The provider is asked only for the file-system path column of the chosen
                    // item.
                    Cursor actualimagecursor = getContentResolver().query(fileUri,proj,null,null,null);
                    // No cursor, row or column is sent as "", as when nothing was chosen.
                    String img_path = "";
                    if (actualimagecursor != null) {
                        int column = actualimagecursor.getColumnIndex(proj[0]);
                        if (actualimagecursor.moveToFirst() && column >= 0)
                            img_path = actualimagecursor.getString(column);
                        actualimagecursor.close();
                    }


                    UnityPlayer.UnitySendMessage(MESSAGE_OBJECT_NAME, "PicCallFunc", img_path);
                    Log.d("ChoiceVideo","ChoiceVideo2");
                }
                else
                {
                    UnityPlayer.UnitySendMessage(MESSAGE_OBJECT_NAME, "PicCallFunc", "");
                    Log.d("ChoiceVideo","ChoiceVideo3");
                }

                break;
            default:
                break;
        }
    }

    /**
     * time is a delay in milliseconds, and an empty string means 0. For "3000" the launch intent
     * is scheduled 3000 ms from now on the wall clock; then the activity finishes and the process
     * is killed, so the alarm starts a fresh process. A non-numeric value makes parseInt throw
     * before anything is scheduled.
     */
    public void DoRestart(String time) {
        int timei = 0;
        if (!time.isEmpty())
            timei = Integer.parseInt(time);
        Log.d("Unity","========restart " + timei);
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        PendingIntent restartIntent = PendingIntent.getActivity(this, 0, intent, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + timei, restartIntent); // timei毫秒后重启应用
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Reuses the path and name kept by the last scanFile call; if scanFile was never called, the
     * empty path makes scanFileEx return false.
     */
    public void savePhoto()
    {
        scanFileEx(img_filePath, img_fileName);
    }
    //保存图片到图库
    public boolean scanFile(String filePath, String filename) {
        // Keeping the arguments lets savePhoto retry the same save after a permission grant.
        img_filePath = filePath;
        img_fileName = filename;

        return scanFileEx(filePath, filename);
    }

    /**
     * Copies the picture at filePath into the device gallery under filename and returns whether it
     * was stored. A null or empty path returns false at once.
     */
    private boolean scanFileEx(String filePath, String filename) {
        if (filePath == null || filePath.equals("")) {
            return false;
        }



        File file = new File(filePath);

        // Taken from the file name alone; for example, shot.png gives image/png.
        String mimetype = getMimeType(file);


        // API 29 and above: a MediaStore row is inserted under DCIM and the raw bytes are copied
        // into it. A failed insert returns false, and so does a failed copy, which removes the row.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimetype);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            ContentResolver resolver = getContentResolver();
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                // Both streams close when the try ends, and the flush in finally runs before they
                // close.
                try (OutputStream outputStream = resolver.openOutputStream(uri);
                     FileInputStream fis = new FileInputStream(file)) {
                    try {
                        byte[] buffer = new byte[4096];
                        int len;
                        // read returns -1 only at end of file, which ends the loop; each pass
                        // writes exactly the len bytes just read.
                        while ((len = fis.read(buffer)) >= 0) {
                            outputStream.write(buffer, 0, len);
                        }
                    } finally {
                        outputStream.flush();
                    }
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                    resolver.delete(uri, null, null);
                    return false;
                }
            } else {
                return false;
            }
        } else {

            // Before API 29 the picture is decoded and written again as JPEG at quality 100, so
            // the gallery copy is a JPEG whatever the source format was.
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            // A missing or undecodable picture is not saved.
            if (bitmap == null) {
                return false;
            }
            File fileFolder = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                fileFolder = new File(mContext.getExternalCacheDir(), "/DCIM/Camera");

            } else {

                fileFolder = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
            }

            // If the folder cannot be made, opening the output stream below throws
            // FileNotFoundException and the method returns false.
            if(!fileFolder.exists()){
                fileFolder.mkdir();
            }
            File jpegFile = new File(fileFolder, filename);
            try {
                FileOutputStream fos = new FileOutputStream(jpegFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }

            // insertImage adds the written JPEG to the media store. A failure here is only logged,
            // and the method still returns true because the file is already on disk.
            try {
                MediaStore.Images.Media.insertImage(getContentResolver(), jpegFile.getAbsolutePath(), filename, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // The broadcast asks the media scanner to index the new file so that gallery apps list
            // it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(jpegFile));
            sendBroadcast(intent);
        }

        return true;
    }

    /**
     * 判断文件的mimetype
     */
    public static String getMimeType(File f) {
        // The type is looked up by file-name extension only, so the file content is never read; an
        // extension with no known type gives null.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        return fileNameMap.getContentTypeFor(f.getName());
    }

    //头像选择拍照
    public void TakePhoto() {


        // Created on demand, because TakePhoto may run before anything else has made one.
        if(headImage == null){
            headImage = new MyHeadImage();
        }
        // From API 23, the first storage permission not yet granted triggers a request for both
        // under 1011 and returns at once. onRequestPermissionsResult resumes the capture when the
        // first result is a grant; below API 23 the capture starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[2];
            permissions[0] = "android.permission.READ_EXTERNAL_STORAGE";
            permissions[1] = "android.permission.WRITE_EXTERNAL_STORAGE";
            for (String str : permissions) {
                if (ContextCompat.checkSelfPermission(this,
                        str) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            permissions, 1011);
                    return;
                }
            }

        }
        headImage.takePhoto(this);
    }
    //头像从相册选择
    public void PickFromAlbum() {

        // Created on demand, as in TakePhoto.
        if(headImage == null){
            headImage = new MyHeadImage();
        }
        // From API 23, a missing WRITE_EXTERNAL_STORAGE grant requests both storage permissions
        // under 1012, and the pick waits for onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[2];
            permissions[0] = "android.permission.READ_EXTERNAL_STORAGE";
            permissions[1] = "android.permission.WRITE_EXTERNAL_STORAGE";
            for (String str : permissions) {
                if (ContextCompat.checkSelfPermission(this,
                        "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            permissions, 1012);
                    return;
                }
            }
        }
        headImage.pickFromAlbum(this);
    }

    public void SetHeadImageParam(int size, int quality, boolean reserved, int cutSize){
            // Created on demand so parameters can be set before any capture starts; the four
            // values go to MyHeadImage unchanged.
            if(headImage == null){
                headImage = new MyHeadImage();
            }
        headImage.SetHeadImageParam(size, quality, reserved, cutSize);
    }

    //游戏穿屏高度、长、宽
    public String getNotchSize() {
        // Returns the notch height, width and height joined by #, for example 80#1080#2340. The
        // real metrics cover the whole display, system bars included.
        Display dis = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics m = new DisplayMetrics();
        dis.getRealMetrics(m);
        int width = m.widthPixels;
        int height = m.heightPixels;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 取所有显示模式中的最大物理宽高
            // Mode sizes are in the natural orientation, so a display turned by 90 or 270 degrees swaps them.
            boolean turned = dis.getRotation() % 2 == 1;
            // Each supported mode can only raise the values: metrics of 1080x2340 plus a 1440x3120
            // mode give 1440 and 3120.
            for (Display.Mode mode : dis.getSupportedModes()) {
                width = Math.max(width, turned ? mode.getPhysicalHeight() : mode.getPhysicalWidth());
                height = Math.max(height, turned ? mode.getPhysicalWidth() : mode.getPhysicalHeight());
            }
        }
        return Integer.toString(notchheight)+"#"+Integer.toString(width)+"#"+Integer.toString(height);

    }

    public void quitGame() {
        // The positive button ends the activity and removes its task; the negative one only closes
        // the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("温馨提示:");
        builder.setMessage("是否确定退出游戏");
        builder.setPositiveButton("是的", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                finishAndRemoveTask();
            }
        });
        builder.setNegativeButton("再玩会", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
        builder.show();

    }

    /**
     * pattern is the waveform timing array. repeat is the position to repeat from, and -1 plays
     * the waveform once.
     */
    public void StartVibrator(long[] pattern, int repeat) {

        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // Any vibration already running is cancelled first, so the new pattern replaces it.
        if (vibrator.hasVibrator()) { //设备硬件是否支持震动韩式
            vibrator.cancel();
        }

        // API 26 and above use VibrationEffect.createWaveform, and older versions use the
        // pattern-and-repeat vibrate call. For example, pattern {0, 200, 100, 200} with repeat -1
        // waits 0 ms, vibrates 200 ms, pauses 100 ms, vibrates 200 ms, and stops.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            VibrationEffect vibrationEffect = VibrationEffect.createWaveform(pattern, repeat);
            vibrator.vibrate(vibrationEffect);
        } else {
            vibrator.vibrate(pattern, repeat);
        }
    }

    /**
     * A null param is replaced by an empty string before sending.
     */
    public void SendCallback(String callbackname, String param) {
        UnityPlayer.UnitySendMessage(MESSAGE_OBJECT_NAME, callbackname, ((param==null)?"":param));
    }

    /**
     * Unlike SendCallback, param is passed on exactly as given.
     */
    public void UnitySendMessage(String callbackname, String param) {

        UnityPlayer.UnitySendMessage(MESSAGE_OBJECT_NAME, callbackname, param);
    }

    // Quit Unity
    @Override protected void onDestroy ()
    {
        // destroy is skipped when the player was never built, as happens when privacy was refused.
        if (mUnityPlayer != null)
            mUnityPlayer.destroy();
        super.onDestroy();
    }

    // If resizing the activity is allowed we will use
    // onStart/onStop (the visibility callbacks) to determine when to pause/resume.
    // Otherwise it will be done in onPause/onResume.
    @Override protected void onStop()
    {
        super.onStop();

        if (!MultiWindowSupport.getAllowResizableWindow(this))
            return;

        if (mUnityPlayer != null)
            mUnityPlayer.pause();
    }

    @Override protected void onStart()
    {
        super.onStart();

        if (!MultiWindowSupport.getAllowResizableWindow(this))
            return;

        if (mUnityPlayer != null)
            mUnityPlayer.resume();
    }

    // Pause Unity
    @Override protected void onPause()
    {
        super.onPause();

        // The multi-window state is saved on every pause, before the resizable check, so onResume
        // can ask whether multi-window mode changed to true.
        MultiWindowSupport.saveMultiWindowMode(this);

        if (MultiWindowSupport.getAllowResizableWindow(this))
            return;

        if (mUnityPlayer != null)
            mUnityPlayer.pause();
    }

    // Resume Unity
    @Override protected void onResume()
    {
        super.onResume();

        // With resizable windows, resume normally belongs to onStart; here it goes ahead only when
        // isMultiWindowModeChangedToTrue reports true.
        if (MultiWindowSupport.getAllowResizableWindow(this) &&
                !MultiWindowSupport.isMultiWindowModeChangedToTrue(this))
        {
            return;
        }

        if (mUnityPlayer != null)
            mUnityPlayer.resume();
    }

    // Low Memory Unity
    @Override public void onLowMemory()
    {
        super.onLowMemory();
        if (mUnityPlayer != null)
            mUnityPlayer.lowMemory();
    }

    // Trim Memory Unity
    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_RUNNING_CRITICAL reaches the player; every other level goes only to the
        // superclass.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            if (mUnityPlayer != null)
                mUnityPlayer.lowMemory();
        }
    }

    // This ensures the layout will be correct.
    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if (mUnityPlayer != null)
            mUnityPlayer.configurationChanged(newConfig);
    }

    // Notify Unity of the focus change.
    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (mUnityPlayer != null)
            mUnityPlayer.windowFocusChanged(hasFocus);
    }

    // Force event injection of the multiple keyevent type by overriding dispatchKeyEvent().
    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // All key actions other than ACTION_MULTIPLE take the normal dispatch path, and from there
        // onKeyDown and onKeyUp pass them to the player.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE && mUnityPlayer != null)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override public boolean onKeyUp(int keyCode, KeyEvent event)     { return mUnityPlayer != null ? mUnityPlayer.injectEvent(event) : super.onKeyUp(keyCode, event); }
    /**
     * Before the player exists, each of these events falls back to the default Activity handling.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event)   { return mUnityPlayer != null ? mUnityPlayer.injectEvent(event) : super.onKeyDown(keyCode, event); }
    @Override public boolean onTouchEvent(MotionEvent event)          { return mUnityPlayer != null ? mUnityPlayer.injectEvent(event) : super.onTouchEvent(event); }
    @Override public boolean onGenericMotionEvent(MotionEvent event)  { return mUnityPlayer != null ? mUnityPlayer.injectEvent(event) : super.onGenericMotionEvent(event); }


    @Override
    public void onUnityPlayerQuitted() {

    }

    @Override
    public void onUnityPlayerUnloaded() {
        // Unloading sends the task to the background instead of finishing the activity.
        moveTaskToBack(true);
    }



    @Override
    protected void onNewIntent(Intent intent)
    {
        // Replace the activity's intent with the new one and pass it on to Unity.
        setIntent(intent);
        if (mUnityPlayer != null)
        {
            mUnityPlayer.newIntent(intent);
        }
    }

    // Override this in your custom UnityPlayerActivity to tweak the command line arguments passed to the Unity Android Player
    // The command line arguments are passed as a string, separated by spaces
    // UnityPlayerActivity calls this from 'startUnity'
    // @param cmdLine the current command line arguments, may be null
    // @return the modified command line string or null
    protected String updateUnityCommandLineArguments(String cmdLine)
    {
        return cmdLine;
    }
}
