package mplus;

public final class BuildConfig {}
