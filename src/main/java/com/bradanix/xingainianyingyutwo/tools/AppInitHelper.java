/*
 * Seeds the "user" preferences file; all three defaults go through one editor and one commit.
 */
package com.bradanix.xingainianyingyutwo.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class AppInitHelper {
    //首次启动时写入默认设置，已有的设置保持不变
    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains("order")) {
            editor.putInt("order", 1);
        }
        if (!prefs.contains("position")) {
            editor.putInt("position", 0);
        }
        if (!prefs.contains("countdown")) {
            editor.putFloat("countdown", 3);
        }
        // commit writes synchronously before returning, so a read right after init sees the
        // defaults; with every key present it commits an empty edit.
        editor.commit();
    }
}
