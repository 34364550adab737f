// Stands in for ConvenientBanner 2.x (com.bigkoo.convenientbanner), which no registry serves; written from the
// app's callers.
package com.bigkoo.convenientbanner.utils;

import android.content.Context;

public class ScreenUtil {
    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
