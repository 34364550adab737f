// Stand-in for the Aliyun short-video recorder's rendering mode (not served).
package com.aliyun.svideo.recorder.bean;

public enum RenderingMode { FaceUnity, Race }
