/*
 * Dismisses an AlertDialog only when it is non-null and showing; otherwise does nothing.
 */
package co.telnofen.bxsdkdemo.ui.utils;

import android.app.AlertDialog;

public class DialogUtils {

    public static void hideDialog(AlertDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
