/*
 * Holds the preview confirm-button text; getOption falls back to "完成" when it is null or empty.
 */
package com.app.config;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 预览页的设置
 */
public class ConfigPreview implements Serializable {

    //右上角确定按钮的文字
    public String option;

    public String getOption() {
        return TextUtils.isEmpty(option) ? "完成" : option;
    }
}
