package com.selsatra.biz_video_conference;

public final class BuildConfig {
}
