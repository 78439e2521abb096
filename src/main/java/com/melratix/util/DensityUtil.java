/*
 * Converts between dp, sp and pixels using the display density for dp and scaledDensity for sp,
 * which also follows the user's font size.
 */
package com.melratix.util;

import android.content.Context;

/**
 * Unit conversions; results are rounded to the nearest int.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dipValue) {
        // Adding 0.5 before the cast rounds positive values: 3 dp at density 1.5 gives 4.5 + 0.5 =
        // 5.
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
