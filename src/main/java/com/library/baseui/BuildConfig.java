package com.library.baseui;

public final class BuildConfig {
}
