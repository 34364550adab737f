// Part of the stand-in for the mall's HTTP API server: the short-video (vod) endpoints.
package stubs.backend;

import com.google.gson.JsonObject;

/** Videos (vod), STS play auth, likes, follows, comments. Seed: seed/video.json. */
public final class VideoApi extends Area {
    VideoApi(Backend backend) {
        super(backend, "video");
    }

    @Override
    protected void routes(Router router) {
    }

    @Override
    protected void reset(JsonObject seed) {
    }
}
