package com.selsatra.biz_video;

public final class BuildConfig {
}
