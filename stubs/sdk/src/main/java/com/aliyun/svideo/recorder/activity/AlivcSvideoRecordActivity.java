// Stand-in for the Aliyun short-video recorder screen (not served; a camera device with native encoding). This
// host has no camera, so starting a recording tells the user so.
package com.aliyun.svideo.recorder.activity;

import android.content.Context;
import android.widget.Toast;

import com.aliyun.svideo.recorder.bean.AlivcRecordInputParam;

public class AlivcSvideoRecordActivity {
    public static void startRecord(Context context, AlivcRecordInputParam param) {
        if (context == null) return;
        Toast.makeText(context, "当前设备无法录制视频", Toast.LENGTH_SHORT).show();
    }
}
