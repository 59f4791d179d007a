package brirolin;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
