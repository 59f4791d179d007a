package mivolia;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
