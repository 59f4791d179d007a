package com.selsatra.biz_specialist_consultation;

public final class BuildConfig {
}
