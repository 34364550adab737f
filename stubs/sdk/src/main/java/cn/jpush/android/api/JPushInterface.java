// Stand-in for the JPush push SDK (not served): a device-side push service; here it only records its settings.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static boolean debug;
    private static boolean initialized;

    public static void setDebugMode(boolean debugMode) { debug = debugMode; }

    public static void init(Context context) { initialized = true; }

    public static boolean isInitialized() { return initialized; }
}
