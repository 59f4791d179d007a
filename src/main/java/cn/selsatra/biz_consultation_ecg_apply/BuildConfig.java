package cn.selsatra.biz_consultation_ecg_apply;

public final class BuildConfig {
}
