package com.selsatra.biz_consultation_ecg;

public final class BuildConfig {
}
