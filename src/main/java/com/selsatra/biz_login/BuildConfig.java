package com.selsatra.biz_login;

public final class BuildConfig {
}
