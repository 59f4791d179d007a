package mpat;

public final class BuildConfig {}
