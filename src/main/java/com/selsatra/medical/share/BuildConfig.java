package com.selsatra.medical.share;

public final class BuildConfig {
}
