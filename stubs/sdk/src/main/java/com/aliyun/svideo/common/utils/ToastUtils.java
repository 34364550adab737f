// Stands in for the Aliyun short-video SDK's common module (com.aliyun.svideo.common), which no registry serves:
// shows a short toast.
package com.aliyun.svideo.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    /** Shows text in a short toast; without a context there is nothing to show it in. */
    public static void show(Context context, String text) {
        if (context == null) return;
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
