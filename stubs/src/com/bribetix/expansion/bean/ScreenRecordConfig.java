// Stand-in for the TTT live engine's screen-capture settings (the engine is a media service, not served).
package com.bribetix.expansion.bean;

public class ScreenRecordConfig {

    public final int width;
    public final int height;
    public final int bitrate;
    public final int frameRate;
    public final int audioBitrate;

    public ScreenRecordConfig(int width, int height, int bitrate, int frameRate, int audioBitrate) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.frameRate = frameRate;
        this.audioBitrate = audioBitrate;
    }
}
