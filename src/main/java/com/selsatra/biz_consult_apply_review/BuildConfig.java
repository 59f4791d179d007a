package com.selsatra.biz_consult_apply_review;

public final class BuildConfig {
}
