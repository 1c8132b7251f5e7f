package com.jaeger.library;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 替代品（stubs/）：状态栏工具库 StatusBarUtil 只在已关闭的 JCenter 上发布，任何仓库都没有提供。
 * 只有应用调用的 setColor(Activity, int)：设置该页面状态栏的颜色。
 */
public class StatusBarUtil {
    public static void setColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Color applied unchanged; the library darkens it.
        activity.getWindow().setStatusBarColor(color);
    }
}
