// Stand-in for the Gensee RtSdk (a video-meeting engine and its media service, not served): the kind of site a room is served from.
package com.gensee.common;

public enum ServiceType {
    WEBCAST, TRAINING, ST_TRAINING
}
