/*
 * Creates and shows a toast in one call; duration passes straight to Toast.makeText.
 */
package com.bradanix.xingainianyingyutwo.tools;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void show(String text, int duration, Context context) {
        Toast.makeText(context, text, duration).show();
    }
}
