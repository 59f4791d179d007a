package mdistance;

public final class BuildConfig {
}
