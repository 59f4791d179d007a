package com.selsatra.biz_image_consultation_apply;

public final class BuildConfig {
}
