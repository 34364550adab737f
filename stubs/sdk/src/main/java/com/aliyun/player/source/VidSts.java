// Stand-in for the Aliyun player SDK's VOD source (not served): a video id with the STS keys to fetch it.
package com.aliyun.player.source;

public class VidSts extends StsInfo {
    private String vid;

    public String getVid() { return vid; }
    public void setVid(String vid) { this.vid = vid; }
}
