// Stand-in for the Aliyun list player (not served; native decoding and rendering): keeps the sources added by uid,
// which one is current and whether it plays. It renders nothing.
package com.aliyun.player;

import com.aliyun.player.source.StsInfo;

import java.util.HashMap;
import java.util.Map;

public class AliListPlayer {
    private final Map<String, String> vids = new HashMap<>();
    private String currentUid;
    private boolean playing;

    public void addVid(String vid, String uid) { vids.put(uid, vid); }

    public void clear() {
        vids.clear();
        currentUid = null;
        playing = false;
    }

    /** Makes the source added under uid current and plays it (auto-start). */
    public void moveTo(String uid, StsInfo stsInfo) {
        if (!vids.containsKey(uid)) return;
        currentUid = uid;
        playing = true;
    }

    public void start() { playing = currentUid != null; }

    public void pause() { playing = false; }

    public void stop() { playing = false; }

    public void release() { clear(); }

    public String getCurrentUid() { return currentUid; }

    public boolean isPlaying() { return playing; }
}
