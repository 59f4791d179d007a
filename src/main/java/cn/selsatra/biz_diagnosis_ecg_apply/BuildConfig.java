package cn.selsatra.biz_diagnosis_ecg_apply;

public final class BuildConfig {
}
