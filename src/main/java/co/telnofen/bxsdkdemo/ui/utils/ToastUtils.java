/*
 * Shows the message as a short Toast in the given context.
 */
package co.telnofen.bxsdkdemo.ui.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showShort(String msg, Context context) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
