// Stand-in for the Aliyun media SDK core (not served): keeps the log settings it is given.
package com.aliyun.sys;

import android.content.Context;

public class AlivcSdkCore {
    public enum AlivcLogLevel { AlivcLogVerbose, AlivcLogDebug, AlivcLogInfo, AlivcLogWarn, AlivcLogError }
    public enum AlivcDebugLoggerLevel { AlivcDLClose, AlivcDLAll }

    static AlivcLogLevel logLevel;
    static AlivcDebugLoggerLevel debugLoggerLevel;
    static String logPath;

    public static void register(Context context) {}
    public static void setLogLevel(AlivcLogLevel level) { logLevel = level; }
    public static void setDebugLoggerLevel(AlivcDebugLoggerLevel level) { debugLoggerLevel = level; }
    public static void setLogPath(String path) { logPath = path; }
}
