// Stand-in for the Aliyun short-video recorder's settings (not served): what the recorder would record with.
package com.aliyun.svideo.recorder.bean;

import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;

public class AlivcRecordInputParam {
    private int resolutionMode;
    private int ratioMode;
    private int maxDuration;
    private int minDuration;
    private VideoQuality videoQuality;
    private int gop;
    private VideoCodecs videoCodec;
    private boolean useFlip;
    private RenderingMode renderingMode;

    public int getMaxDuration() { return maxDuration; }

    public int getMinDuration() { return minDuration; }

    public static class Builder {
        private final AlivcRecordInputParam param = new AlivcRecordInputParam();

        public Builder setResolutionMode(int mode) { param.resolutionMode = mode; return this; }

        public Builder setRatioMode(int mode) { param.ratioMode = mode; return this; }

        public Builder setMaxDuration(int duration) { param.maxDuration = duration; return this; }

        public Builder setMinDuration(int duration) { param.minDuration = duration; return this; }

        public Builder setVideoQuality(VideoQuality quality) { param.videoQuality = quality; return this; }

        public Builder setGop(int gop) { param.gop = gop; return this; }

        public Builder setVideoCodec(VideoCodecs codec) { param.videoCodec = codec; return this; }

        public Builder setIsUseFlip(boolean flip) { param.useFlip = flip; return this; }

        public Builder setVideoRenderingMode(RenderingMode mode) { param.renderingMode = mode; return this; }

        public AlivcRecordInputParam build() { return param; }
    }
}
