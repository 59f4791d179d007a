package com.dalmevex;

public final class BuildConfig {
}
