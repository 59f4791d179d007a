package com.selsatra.biz_diagnosis_ecg;

public final class BuildConfig {
}
