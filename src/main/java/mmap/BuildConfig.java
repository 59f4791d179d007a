package mmap;

public final class BuildConfig {
}
