package com.selsatra.common.ui;

public final class BuildConfig {
}
