// Stand-in for the TTT live engine's mixing layout (the engine is a media service, not served): where each
// user's video sits in the mixed stream, as fractions of the picture.
package com.bribetix.expansion.bean;

public class VideoCompositingLayout {

    public Region[] regions;

    public static class Region {
        public long mUserID;
        public String mDeviceID;
        public double x;
        public double y;
        public double width;
        public double height;
        public int zOrder;
    }
}
