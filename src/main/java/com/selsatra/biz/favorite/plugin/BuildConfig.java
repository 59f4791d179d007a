package com.selsatra.biz.favorite.plugin;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {}
