/*
 * Sets an activity's window to full screen, lets its layout run under the status bar, and reports
 * the top cutout inset through an OnNotchCallBack. One shared instance serves every caller, and it
 * keeps no per-activity state. The setup must run while the activity is being created. After that,
 * the decor view's insets listener calls back on every insets pass, so a callback can hear several
 * values over the activity's life.
 */
package com.zenritec.xyrpg.notchtools;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.zenritec.xyrpg.notchtools.core.NotchProperty;
import com.zenritec.xyrpg.notchtools.core.OnNotchCallBack;

/**
 * Lays an activity out full screen over the status bar's area and reports the notch's height.
 */
public class NotchTools
{
    /**
     * Created when the class loads; the class has no instance fields, so sharing it between
     * activities is harmless.
     */
    private static final NotchTools sFullScreenTools = new NotchTools();

    public static NotchTools getFullScreenTools()
    {
        return sFullScreenTools;
    }

    /**
     * From API 28 the window also reaches into the display cutout on the short edges. The callback
     * hears the cutout's top inset each time the window's insets are applied.
     */
    public void fullScreenUseStatusForActivityOnCreate(Activity activity, final OnNotchCallBack callBack)
    {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // layoutInDisplayCutoutMode exists only from API 28, and the edited attributes take effect
        // only once they are set back on the window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attributes);
        }
        View decorView = window.getDecorView();
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content lie under the status bar while the
        // insets it is given stay fixed as bars show and hide.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
                // Stays 0 below API 28 and when no cutout is reported, so the callback always
                // receives a number.
                int marginTop = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    DisplayCutout cutout = insets.getDisplayCutout();
                    if (cutout != null) {
                        marginTop = cutout.getSafeInsetTop();
                    }
                }
                callBack.onNotchPropertyCallback(new NotchProperty(marginTop));
                // Handing the insets on to the view keeps its default inset handling, which
                // setting a listener would otherwise replace.
                return view.onApplyWindowInsets(insets);
            }
        });
        // Forces a fresh insets pass, so the callback fires even if insets were dispatched before
        // the listener was set.
        decorView.requestApplyInsets();
    }
}
