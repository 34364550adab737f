// Stand-in for FaceUnity's beauty filter in the Aliyun recorder (not served): a renderer, not rebuilt.
package com.aliyun.svideo.recorder.faceunity;

import android.content.Context;

public class FaceUnityManager {
    private static final FaceUnityManager INSTANCE = new FaceUnityManager();

    public static FaceUnityManager getInstance() { return INSTANCE; }

    public void setUp(Context context) {}
}
