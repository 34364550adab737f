// Stand-in for the Baidu location SDK's options (not served): kept as given; the stand-in client reads none of them.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    LocationMode mode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    int scanSpan;
    boolean needAddress, needDescribe, needDirect, locationNotify, ignoreKillProcess, needPoiList,
            ignoreCacheException, openGps, needAltitude;

    public void setLocationMode(LocationMode mode) { this.mode = mode; }
    public void setCoorType(String type) { coorType = type; }
    public void setScanSpan(int span) { scanSpan = span; }
    public void setIsNeedAddress(boolean need) { needAddress = need; }
    public void setIsNeedLocationDescribe(boolean need) { needDescribe = need; }
    public void setNeedDeviceDirect(boolean need) { needDirect = need; }
    public void setLocationNotify(boolean notify) { locationNotify = notify; }
    public void setIgnoreKillProcess(boolean ignore) { ignoreKillProcess = ignore; }
    public void setIsNeedLocationPoiList(boolean need) { needPoiList = need; }
    public void SetIgnoreCacheException(boolean ignore) { ignoreCacheException = ignore; }
    public void setOpenGps(boolean open) { openGps = open; }
    public void setIsNeedAltitude(boolean need) { needAltitude = need; }
}
