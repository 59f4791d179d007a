package com.selsatra.biz_image_diagnosis;

public final class BuildConfig {
}
