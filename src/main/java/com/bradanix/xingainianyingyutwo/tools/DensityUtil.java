/*
 * Rounds to the nearest pixel: 3dp at density 1.5 is 4.5, plus 0.5 gives 5.0, cast to 5.
 */
package com.bradanix.xingainianyingyutwo.tools;

import android.content.Context;

public class DensityUtil {
    //dp 换算成像素
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
