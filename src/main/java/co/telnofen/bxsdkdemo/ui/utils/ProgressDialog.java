/*
 * One shared instance builds a loading dialog: an AlertDialog whose only content is a ProgressBar
 * and which back and outside taps can't close, so the caller must dismiss it.
 */
package co.telnofen.bxsdkdemo.ui.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 加载中对话框
 */
public class ProgressDialog {

    private static final ProgressDialog instance = new ProgressDialog();

    public static ProgressDialog getInstance() {
        return instance;
    }

    public AlertDialog create(Context context) {
        return new AlertDialog.Builder(context)
                .setView(new ProgressBar(context))
                .setCancelable(false)
                .create();
    }
}
