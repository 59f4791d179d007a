/*
 * Each constant carries the popup label returned by getPopName: cancel diagnosis and diagnosis
 * tracking.
 */
package com.selsatra.biz_image_diagnosis_apply.enumerate;

/**
 * 详情页右侧菜单栏的条目
 */
public enum DetailsMenuItem {

    DIAGNOSIS_CALCEL("取消诊断"),
    DIAGNOSIS_TRACKING("诊断跟踪");

    String popName;

    DetailsMenuItem(String popName) {
        this.popName = popName;
    }

    public String getPopName() {
        return popName;
    }
}
