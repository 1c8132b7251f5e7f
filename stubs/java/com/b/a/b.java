package com.b.a;

import android.content.Context;
import android.util.Log;

/**
 * 替身（stubs/）：统计服务 SDK 的混淆类，没有仓库提供；只记日志。
 * a/b(String)：页面开始/结束；b/a(Context)：会话恢复/暂停
 */
public class b {
    private static final String TAG = "Analytics";

    public static void a(String page) {
        Log.i(TAG, "page start " + page);
    }

    public static void b(String page) {
        Log.i(TAG, "page end " + page);
    }

    public static void b(Context context) {
        Log.i(TAG, "session resume " + context.getClass().getSimpleName());
    }

    public static void a(Context context) {
        Log.i(TAG, "session pause " + context.getClass().getSimpleName());
    }
}
