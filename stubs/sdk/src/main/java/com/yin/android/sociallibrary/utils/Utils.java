// Stand-in for the WeChat social library (not public): a sign-in and share service, not rebuilt.
package com.yin.android.sociallibrary.utils;

import android.content.Context;

public class Utils {
    private static Context context;

    public static void init(Context ctx) { context = ctx.getApplicationContext(); }
}
