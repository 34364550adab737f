// Stand-in for the Aliyun short-video effect service (not served): keeps the app info it is given.
package com.aliyun.svideo.base.http;

public class EffectService {
    static String appName, packageName, versionName;
    static int versionCode;

    public static void setAppInfo(String name, String pkg, String version, int code) {
        appName = name; packageName = pkg; versionName = version; versionCode = code;
    }
}
