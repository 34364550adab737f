// Stand-in for the Aliyun player SDK's media description (not served): the tracks a prepared media offers.
package com.aliyun.player.nativeclass;

import java.util.List;

public class MediaInfo {
    private final List<TrackInfo> trackInfos;

    public MediaInfo(List<TrackInfo> trackInfos) { this.trackInfos = trackInfos; }

    public List<TrackInfo> getTrackInfos() { return trackInfos; }
}
