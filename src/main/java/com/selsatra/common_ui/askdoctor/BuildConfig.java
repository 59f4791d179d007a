package com.selsatra.common_ui.askdoctor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
