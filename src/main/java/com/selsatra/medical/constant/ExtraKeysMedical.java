package com.selsatra.medical.constant;

/**
 * 使用Intent传递给Activity的数据，使用的key值。推荐的命名规则是
 * “{相关activity简短名称}_{该项数据的意义}”
 * 示例：
 * 项目： public static final String REQUEST_PROJECT = "request_project";
 * 解释：此页面的“项目”。
 */
public interface ExtraKeysMedical {
}
