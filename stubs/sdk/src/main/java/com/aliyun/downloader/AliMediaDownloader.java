// Stand-in for the Aliyun player's media downloader (not served; a device-side SDK with native code).
package com.aliyun.downloader;

public class AliMediaDownloader {
    private String saveDir;

    public void setSaveDir(String dir) { saveDir = dir; }

    public String getSaveDir() { return saveDir; }
}
