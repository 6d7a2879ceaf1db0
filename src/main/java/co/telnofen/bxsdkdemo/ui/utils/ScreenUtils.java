/*
 * Returns the display width in pixels from the context's resources.
 */
package co.telnofen.bxsdkdemo.ui.utils;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

    public static int getScrWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
