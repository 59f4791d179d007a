package com.selsatra.common_ui.askdoctor.activity;

/**
 * 业务层activity接口
 */
public interface IBizActivity {
}
