package com.selsatra.biz_image_consultation;

public final class BuildConfig {
}
