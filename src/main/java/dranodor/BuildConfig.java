package dranodor;

public final class BuildConfig {

}
