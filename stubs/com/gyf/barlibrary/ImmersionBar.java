// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary) under the obfuscated method names the app calls: status bar colour and icons, fitsSystemWindows and keyboard mode of an activity's window.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private final Activity activity;
    private int statusBarColor = Color.TRANSPARENT;
    private boolean darkFont;
    private float darkFontAlpha;
    private boolean fitsSystemWindows;
    private boolean keyboardEnable;
    private int keyboardMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** with(activity) */
    public static ImmersionBar a(Activity activity) {
        return with(activity);
    }

    /** transparentStatusBar() */
    public ImmersionBar a() {
        statusBarColor = Color.TRANSPARENT;
        return this;
    }

    /** statusBarColor(colorRes) */
    public ImmersionBar a(@ColorRes int statusBarColorRes) {
        statusBarColor = ContextCompat.getColor(activity, statusBarColorRes);
        return this;
    }

    /** statusBarDarkFont(isDarkFont, statusAlpha): where dark icons can't be had, the bar is darkened by statusAlpha instead. */
    public ImmersionBar a(boolean isDarkFont, float statusAlpha) {
        darkFont = isDarkFont;
        darkFontAlpha = isDarkFont ? statusAlpha : 0;
        return this;
    }

    /** keyboardEnable(enable, keyboardMode) */
    public ImmersionBar a(boolean enable, int keyboardMode) {
        this.keyboardEnable = enable;
        this.keyboardMode = keyboardMode;
        return this;
    }

    /** navigationBarWithKitkatEnable(enable): this stand-in leaves the navigation bar as it is. */
    public ImmersionBar a(boolean enable) {
        return this;
    }

    /** navigationBarEnable(enable): this stand-in leaves the navigation bar as it is. */
    public ImmersionBar e(boolean enable) {
        return this;
    }

    /** fitsSystemWindows(fits) */
    public ImmersionBar c(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    /** keyboardMode(softInputMode) */
    public ImmersionBar c(int keyboardMode) {
        this.keyboardMode = keyboardMode;
        return this;
    }

    /** keyboardEnable(enable) */
    public ImmersionBar d(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    /** init(): applies the settings to the window. */
    public void c() {
        Window window = activity.getWindow();
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uiFlags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.setStatusBarColor(statusBarColor);
        } else {
            window.setStatusBarColor(blend(statusBarColor, Color.BLACK, darkFontAlpha));
        }
        window.getDecorView().setSystemUiVisibility(uiFlags);
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
        }
        if (keyboardEnable) {
            window.setSoftInputMode(keyboardMode);
        }
    }

    /** destroy(): this stand-in holds nothing to release. */
    public void d() {
    }

    private static int blend(int color, int over, float ratio) {
        float keep = 1 - ratio;
        return Color.argb(Color.alpha(color),
                (int) (Color.red(color) * keep + Color.red(over) * ratio),
                (int) (Color.green(color) * keep + Color.green(over) * ratio),
                (int) (Color.blue(color) * keep + Color.blue(over) * ratio));
    }
}
