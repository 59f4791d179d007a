package com.selsatra.medical;

public final class BuildConfig {
}
