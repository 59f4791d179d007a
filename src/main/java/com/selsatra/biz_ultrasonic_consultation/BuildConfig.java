package com.selsatra.biz_ultrasonic_consultation;

public final class BuildConfig {
}
