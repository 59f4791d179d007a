package com.selsatra.biz_image_diagnosis_apply;

public final class BuildConfig {
}
