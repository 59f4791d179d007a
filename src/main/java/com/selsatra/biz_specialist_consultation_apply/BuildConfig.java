package com.selsatra.biz_specialist_consultation_apply;

public final class BuildConfig {
}
