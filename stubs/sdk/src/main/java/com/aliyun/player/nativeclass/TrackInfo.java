// Stand-in for the Aliyun player SDK's track description (not served): one selectable quality of a media.
package com.aliyun.player.nativeclass;

public class TrackInfo {
    private final int index;

    public TrackInfo(int index) { this.index = index; }

    public int getIndex() { return index; }
}
