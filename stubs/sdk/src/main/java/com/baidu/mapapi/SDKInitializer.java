// Stand-in for the Baidu map SDK's initializer (not served; the real one loads native libraries): keeps its settings.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean https;
    private static CoordType coordType = CoordType.BD09LL;
    private static Context context;

    public static void setHttpsEnable(boolean enable) { https = enable; }
    public static void initialize(Context ctx) { context = ctx.getApplicationContext(); }
    public static void setCoordType(CoordType type) { coordType = type; }
    public static CoordType getCoordType() { return coordType; }
}
