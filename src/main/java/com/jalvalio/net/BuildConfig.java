package com.jalvalio.net;

public final class BuildConfig {
}
