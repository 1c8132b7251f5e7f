package com.a.a;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 替代品（stubs/）：原为一个外部库的混淆类，任何仓库都没有提供。
 * c.a(Activity, int) 设置该页面状态栏的颜色。
 */
public class c {
    public static void a(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
