/*
 * Hosts the Unity player and gives the Unity side Java entry points for the clipboard, an app
 * restart, saving pictures to the gallery, taking or picking a head image, vibration and screen
 * size. Replies go back through UnityPlayer.UnitySendMessage to the object named by
 * MESSAGE_OBJECT_NAME. onCreate removes the title, requests runtime permissions through
 * PermissionsUtil on API 23+, records the notch margin and starts the player. Photo and album
 * calls check storage permissions first, request them under codes 1011 or 1012 when missing, and
 * onRequestPermissionsResult reruns the same action once granted. Activity results are routed by
 * request code: 101 and 102 lead to startPhotoZoom, 103 reads the cropped file and reports
 * HeadImageCallBack, and 66 reports a video path.
 */
package com.zenritec.xyrpg;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Window;

import com.unity3d.player.UnityPlayer;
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

public  class ZodiacActivity extends  com.qk.game.MainActivity  implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Name of the Unity GameObject that SendCallback, UnitySendMessage and the video branch of
     * onActivityResult all address.
     */
    private static final  String    MESSAGE_OBJECT_NAME = "(sdk_callback)";
    private static final String[] NEED_PERMISSIONS = {
    };
	
	/**
	 * Created only on API 23 and later, so it stays null below that; onRequestPermissionsResult
	 * checks for null before forwarding to it.
	 */
	private PermissionsUtil permissionsUtil;
	/**
	 * Each entry point that uses it recreates it when null before calling into it.
	 */
	private MyHeadImage headImage = null;
	private Context mContext;
	/**
	 * Path and display name last passed to scanFile, kept so savePhoto can repeat the same save
	 * after a permission grant under request code 101.
	 */
	private String img_filePath = "";
	private String img_fileName = "";
	/**
	 * Top margin from the notch callback; it stays -1 until that callback runs, and getNotchSize
	 * reports it unchanged.
	 */
	private int notchheight = -1;

	/**
	 * Collects permissions for a PermissionsUtil request; hasPermissions returns true when the
	 * collected list is empty.
	 */
	public class PermissionCB implements PermissionsUtil.PermissionCallback
	{
		public int mRequestId = 0;
		public String mParam = "";
		private List<String> mPermissions = null;
		PermissionCB()
		{
			mPermissions = new ArrayList<String>();
		}
		@Override
		public boolean hasPermissions(){ return mPermissions.isEmpty();}
		@Override
		public List<String> getPermissions(){ return mPermissions;}
		@Override
		public void clearPermissions(){mPermissions.clear();}
		@Override
		public void addPermissoin(String permission){ mPermissions.add(permission);}
		@Override
		public void onRequestPermissionsResult(PermissionsUtil.ePermissionState permissionState)
		{			
		    if (permissionState == PermissionsUtil.ePermissionState.FOBIDDEN )
			{
			}else if(permissionState == PermissionsUtil.ePermissionState.DENIED){
				
			}
		}	
	}	
    protected void onCreate(Bundle savedInstanceState)
    {
	// Runs before super.onCreate because a window feature can only be requested before any content
	// is added to the window.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
	mContext = this;
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	    permissionsUtil = new PermissionsUtil(this);
	    permissionsUtil.requestPermissions(new PermissionCB(), NEED_PERMISSIONS);
	}
	headImage = new MyHeadImage();
	// The callback stores the top margin into notchheight, which becomes the first field of
	// getNotchSize.
	NotchTools.getFullScreenTools().fullScreenUseStatusForActivityOnCreate(this, new OnNotchCallBack() {
	    @Override
	    public void onNotchPropertyCallback(NotchProperty data) {
		notchheight = data.getMarginTop();
	    }
	});

	startUnity();	
    }

	
    protected void startUnity() {
        // Passes the "unity" intent extra through the inherited argument hook and writes the
        // result back onto the intent before the player is created.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);

        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        // The player is the whole content view and takes focus so input reaches it.
        mUnityPlayer.requestFocus();
    }
    public void  CopyToClipboard(String text)
    {
	Util.logI("copy suc");
	// A Looper is prepared on a calling thread that has none before the clipboard service is used.
	if (Looper.myLooper() == null) {
	    Looper.prepare();
	}
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(CLIPBOARD_SERVICE);
        // The clip label is null; only the plain text is stored.
        ClipData clip = ClipData.newPlainText(null, text);
        clipboard.setPrimaryClip(clip);
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	// PermissionsUtil sees every result first; the switch then handles the codes used by the head
	// image and photo saving calls.
	if (permissionsUtil != null) {
	    permissionsUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
        switch (requestCode) {
        // Only grantResults[0] is checked; a grant reruns the waiting action, while a denial or an
        // empty result array drops it with no callback to Unity.
        case 1010:
	    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
		headImage.takePhotoEx(this);
            break;
        case 1011:
	    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
		headImage.takePhoto(this);
            break;
        case 1012:
	    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
		headImage.pickFromAlbum(this);
            break;
        case 101:
	    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
		savePhoto();
	    break;
        }
    }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("Unity", "requestCode  " + requestCode + "  resultCode  " + resultCode + "  data " + (data == null ? 1 : 0));
        // Cancelled or failed results are dropped without a callback to Unity.
        if (resultCode != RESULT_OK) {
            return;
        }
	if(headImage == null)
	{
	    headImage = new MyHeadImage();
	}
        // Request codes other than those listed are ignored.
        switch (requestCode) {

        // Codes 1010 to 1012 call the same head image actions again with this activity.
        case 1010:
	    headImage.takePhotoEx(this);
            break;
        case 1011:
	    headImage.takePhoto(this);
            break;
        case 1012:
	    headImage.pickFromAlbum(this);
            break;
        case 101:
	    // Looks for temp.jpg in the app's external cache directory on API 29+ and in the external
	    // storage root before that, then hands its file Uri to startPhotoZoom.
	    File temp;
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
		temp = new File(mContext.getExternalCacheDir(), "temp.jpg");
	    } else {
		temp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
	    }
	    headImage.startPhotoZoom(this, Uri.fromFile(temp));	
	    break;
        case 102:    
	    // 如果是直接从相册获取
	    if (data != null) {
		headImage.startPhotoZoom(this, data.getData());
	    }
	    break;
        case 103:
	    // Sends HeadImageCallBack with an empty message on success and "1" when the cropped file
	    // cannot be read or saving throws IOException.
	    try {
		File tmpImageFile;
		// Same directory split as in case 101, but for crop_temp.jpg.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
		    tmpImageFile = new File(mContext.getExternalCacheDir(), "crop_temp.jpg");
		} else {
		    tmpImageFile = new File(Environment.getExternalStorageDirectory(), "crop_temp.jpg");
		}
		Bitmap mBitmap;
		// On API 22 and later the file is loaded as a Drawable and drawn onto an ARGB_8888 bitmap
		// of its intrinsic size, so a 300 x 300 image gives a 300 x 300 bitmap; a null Drawable
		// becomes FileNotFoundException so it reaches the failure callback.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
		    Drawable d = Drawable.createFromPath(tmpImageFile.getPath());
		    if (d == null) throw new FileNotFoundException(tmpImageFile.getPath());
		    mBitmap = Bitmap.createBitmap(d.getIntrinsicWidth(),
						  d.getIntrinsicHeight(),
						  Bitmap.Config.ARGB_8888);
		    Canvas canvas = new Canvas(mBitmap);
		    d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		    d.draw(canvas);
		} else {
		    mBitmap = BitmapFactory.decodeFile(tmpImageFile.getPath());
		}
		headImage.SaveBitmap(this, mBitmap);
		SendCallback("HeadImageCallBack", null);
	    }
	    catch (IOException e) {
		e.printStackTrace();
	 	Log.e("Unity", "========HEAD_IMAGE_CROP build faild " + e.toString());
		SendCallback("HeadImageCallBack", "1");
	    } 
	    break;
        case 66:
	    if (data != null) {
		Uri selectedVideo = data.getData();
		// Asks the resolver only for the DATA column, the stored file path of the chosen video.
		String[] columns = new String[] { MediaStore.Video.Media.DATA };
		Cursor cursor = getContentResolver().query(selectedVideo, columns, null, null, null);
		// No cursor, row or column is sent as "", as when nothing was chosen.
		String szpath = "";
		if (cursor != null) {
		    int column = cursor.getColumnIndex(columns[0]);
		    if (cursor.moveToFirst() && column >= 0)
			szpath = cursor.getString(column);
		    cursor.close();
		}
		UnityPlayer.UnitySendMessage(MESSAGE_OBJECT_NAME, "PicCallFunc", szpath);
		Log.d("ChoiceVideo", "ChoiceVideo2");
	    } else {
		UnityPlayer.UnitySendMessage(MESSAGE_OBJECT_NAME, "PicCallFunc", "");
		Log.d("ChoiceVideo", "ChoiceVideo3"); 
	    }
	    break;
        }
    }
	
    /**
     * strTime is a delay in milliseconds; an empty string means 0, and a non-numeric string makes
     * parseInt throw NumberFormatException before anything is scheduled.
     */
    public void DoRestart(String strTime)
    {
        int iTime = 0;

        if (!strTime.isEmpty()) {
            iTime = Integer.parseInt(strTime);
        }

        Log.d("Unity", "========restart " + iTime);

        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // An RTC alarm fires this package's launch intent at now plus the delay, so "1500"
        // schedules it 1.5 s ahead; the activity then finishes and the process kills itself,
        // leaving the alarm to start a fresh one.
        PendingIntent restartIntent = PendingIntent.getActivity(this, 0, intent, 0);
        AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + iTime, restartIntent);

        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
	
    /**
     * A null file throws NullPointerException; on API 24+ the Uri comes from FileProvider with the
     * authority package name plus ".fileProvider", which must match the app's declared provider,
     * and earlier a plain file Uri is used.
     */
    private Uri getUriForFile(File file){
        if(file == null){
            throw new NullPointerException();
        }
        Uri imageUri;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            Log.i("getPackageName", getPackageName());
            imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", file);
        }else{
            imageUri = Uri.fromFile(file);
        }
        return imageUri;
    }

    /**
     * Repeats scanFileEx with the stored path and name; if scanFile never ran, the empty path
     * makes scanFileEx return at once.
     */
    public void savePhoto()
    {
	scanFileEx(img_filePath, img_fileName);
    }

    /**
     * Stores both arguments before saving so a later savePhoto can retry the same file.
     */
    public boolean scanFile(String filePath, String fileName)
    {
	img_filePath = filePath;
	img_fileName = fileName;
	return scanFileEx(filePath, fileName);
    }
    /**
     * Returns false for a null or empty path, a failed MediaStore insert, a failed copy or, before
     * API 29, a picture that cannot be decoded or written; otherwise it returns true. On API 29
     * and later the bytes are copied into a new DCIM entry. Before that the image is re-encoded as
     * JPEG at quality 100, then registered and broadcast for scanning.
     */
    private boolean scanFileEx(String filePath, String fileName)
    {
	if (filePath == null || filePath.equals(""))
	    return false;
	File file = new File(filePath);
	// The type is guessed from the file name's extension, so a name with no known extension gives
	// a null type.
	String type = getMimeType(file);  //mime类型
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
	    //往媒体库 保存图片
	    ContentValues values = new ContentValues();
	    values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName); //图片名字
	    values.put(MediaStore.Images.ImageColumns.MIME_TYPE, type);   //图片类型
	    values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);  //图片保存路径
	    //执行insert操作，向系统文件夹中添加文件
	    //EXTERNAL_CONTENT_URI代表外部存储器，该值不变
	    ContentResolver resolver = getContentResolver();
	    Uri insertUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	    if (insertUri == null) {
		return false;
	    }
	    // Both streams close after the finally flush; read returns -1 at end of file, which ends
	    // the copy loop.
	    try (OutputStream os = resolver.openOutputStream(insertUri);
		 FileInputStream fis = new FileInputStream(file)) {
		try {
		    byte[] buffer = new byte[4096];
		    int len;
		    while ((len = fis.read(buffer)) >= 0) {
			os.write(buffer, 0, len);
		    }
		} finally {
		    os.flush();
		}
	    } catch (IOException e) {
		e.printStackTrace();
		// The empty or partial entry goes with the failed copy.
		resolver.delete(insertUri, null, null);
		return false;
	    }} else {
	//读取图片
	Bitmap b = BitmapFactory.decodeFile(filePath);
	if (b == null)
	    return false;
	File fileFolder;
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
	    fileFolder = new File(mContext.getExternalCacheDir(), "/DCIM/Camera");
	} else {
	    fileFolder =  new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
	}
	// mkdir makes only the Camera folder itself; when its parent is absent, the FileOutputStream
	// below throws FileNotFoundException and false is returned.
	if(!fileFolder.exists())
	    fileFolder.mkdir();
	File jpegFile = new File(fileFolder, fileName);
	try {
	    FileOutputStream fos = new FileOutputStream(jpegFile);
	    // Quality 100 is the highest JPEG setting; whatever format the source had, the copy is
	    // always JPEG.
	    b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
	    fos.flush();
	    fos.close();
	} catch (FileNotFoundException e) {
	    e.printStackTrace();
	    return false;
	} catch (IOException e) {
	    e.printStackTrace();
	    return false;
	}
	// A failed insertImage is only logged; the broadcast still runs and true is returned.
	try {
	    MediaStore.Images.Media.insertImage(getContentResolver(), jpegFile.getAbsolutePath(),
						fileName, null);
	} catch (FileNotFoundException e) {
	    e.printStackTrace();
	}
	// Create an Intent to put file into album and show it promptly
	sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(jpegFile)));
	}
	return true;
    }

    public  void  TakePhoto()
    {
	if(headImage == null)
	{
	    headImage = new MyHeadImage();
	}
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	    // Requests both storage permissions as soon as one is missing and returns; a grant under
	    // 1011 then calls takePhoto from onRequestPermissionsResult.
	    int PERMISSIONS_CODE = 1011;
	    String[] PERMISSION_GALLERY = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",};
	    for (String str : PERMISSION_GALLERY)
		if (ContextCompat.checkSelfPermission(this, str) != PackageManager.PERMISSION_GRANTED) {
		    // 申请 动态权限
		    ActivityCompat.requestPermissions(this, PERMISSION_GALLERY, PERMISSIONS_CODE);
		    return;
		}
	}
	headImage.takePhoto(this);
    }
    public  void  PickFromAlbum()
    {
	if(headImage == null)
	{
	    headImage = new MyHeadImage();
	}
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	    // Same check as TakePhoto, but the grant comes back under 1012 and leads to pickFromAlbum.
	    boolean bHasPermison = true;
	    int PERMISSIONS_CODE = 1012;
	    String[] PERMISSION_GALLERY = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",};
	    for (String str : PERMISSION_GALLERY)
		if (ContextCompat.checkSelfPermission(this, str) != PackageManager.PERMISSION_GRANTED) {
		    bHasPermison = false;
		    break;
		}
	    if (!bHasPermison)
		ActivityCompat.requestPermissions(this, PERMISSION_GALLERY, PERMISSIONS_CODE);
	    else
		headImage.pickFromAlbum(this);
	} else {
	    headImage.pickFromAlbum(this);
	}
    }

    public  void  SetHeadImageParam(int  iSize, int  iQuality, boolean  bIsReserved,  int  iCutSize)
    {
	if(headImage == null)
	{
	    headImage = new MyHeadImage();
	}
	// Forwards the four values unchanged to the head image helper.
	headImage.SetHeadImageParam(iSize, iQuality, bIsReserved, iCutSize);
    }


    public static String getMimeType(File file) {
        FileNameMap filenameMap = URLConnection.getFileNameMap();
        return filenameMap.getContentTypeFor(file.getName());
    }
    /**
     * Returns "notch#width#height", for example "80#1080#2340" for an 80 px margin on a 1080 x
     * 2340 display; the first field is -1 before the notch callback.
     */
    public String getNotchSize()
    {
	Display display = getWindowManager().getDefaultDisplay();
	DisplayMetrics dm = new DisplayMetrics();
	display.getRealMetrics(dm);
	int w = dm.widthPixels;
	int h = dm.heightPixels;
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	    // Mode sizes are in the natural orientation, so a display turned by 90 or 270 degrees swaps them.
	    boolean turned = display.getRotation() % 2 == 1;
	    // Keeps the largest width and height over the real metrics and every supported mode, so a
	    // display running a lower mode still reports its highest resolution.
	    for (Display.Mode mode : display.getSupportedModes()) {
		w = Math.max(w, turned ? mode.getPhysicalHeight() : mode.getPhysicalWidth());
		h = Math.max(h, turned ? mode.getPhysicalWidth() : mode.getPhysicalHeight());
	    }
	}
	return Integer.toString(notchheight) + "#" + Integer.toString(w) + "#" + Integer.toString(h);
    }
    
    public String getLoginType() {
	// The login type is always "0".
	return "0";
    }
    public void getBindVerifyCode(String phoneNumb) {
    }
	
    public void phoneBind(String phoneNumb) {
    }
    public void getBindState(String phoneNumb) {
    }
    public void screenShot(String filePath) {
    }
    /**
     * pattern holds alternating off and on durations in milliseconds, starting with an off delay;
     * repeat -1 plays it once, any other value is the index to loop from.
     */
    public void StartVibrator(long[] pattern, int repeat)
    {
	Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
	// Stop any running vibration before starting the new pattern
	if (vibrator.hasVibrator()) {
	    vibrator.cancel();
	}
	// API 26+ wraps the same pattern and repeat in a VibrationEffect waveform; older versions pass
	// them straight to vibrate.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
	    vibrator.vibrate(VibrationEffect.createWaveform(pattern, repeat));
	} else {
	    vibrator.vibrate(pattern, repeat);
	}
	
    }

    public void SendCallback(String funcName, String message) {
	// A null message is sent as "", whereas UnitySendMessage below passes its message unchanged.
	UnityPlayer.UnitySendMessage(MESSAGE_OBJECT_NAME, funcName, message == null ? "" : message);
    }

    public void UnitySendMessage(String funcName, String message) {
        UnityPlayer.UnitySendMessage(MESSAGE_OBJECT_NAME, funcName, message);
    }

}
