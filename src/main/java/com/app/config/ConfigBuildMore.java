/*
 * Serializable holder for the multi-select limit, which is nine unless a caller changes the field.
 */
package com.app.config;

import java.io.Serializable;

/**
 * 多选的设置
 */
public class ConfigBuildMore implements Serializable {

    //最多选几张
    public int imageSelectMaximum = 9;

    public int getImageSelectMaximum() {
        return imageSelectMaximum;
    }
}
