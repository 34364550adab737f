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
    public void setIsNeedAddress(boolean b) { needAddress = b; }
    public void setIsNeedLocationDescribe(boolean b) { needDescribe = b; }
    public void setNeedDeviceDirect(boolean b) { needDirect = b; }
    public void setLocationNotify(boolean b) { locationNotify = b; }
    public void setIgnoreKillProcess(boolean b) { ignoreKillProcess = b; }
    public void setIsNeedLocationPoiList(boolean b) { needPoiList = b; }
    public void SetIgnoreCacheException(boolean b) { ignoreCacheException = b; }
    public void setOpenGps(boolean b) { openGps = b; }
    public void setIsNeedAltitude(boolean b) { needAltitude = b; }
}
