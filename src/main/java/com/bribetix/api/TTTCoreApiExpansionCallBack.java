/*
 * Declares one varargs extension hook, handleApiExpansion, whose functionType is one of the
 * integer constants below, grouped as 1–2, 100–103, 200 and 300.
 */
package com.bribetix.api;

public interface TTTCoreApiExpansionCallBack {

    int REPORT_ENTER_BEGIN = 1;
    int REPORT_UNLINK_ANCHOR = 2;
    int EXTERNAL_AUDIO_STATUS = 100;
    int EXTERNAL_VIDEO_STATUS = 101;

    int EXTERNAL_LOCAL_VIDEO_STATUS = 102;
    int EXTERNAL_LOCAL_AUDIO_STATUS = 103;

    int INTER_PREFER_AUDIO_CODEC = 200;
    int STAND_JNI_CALLBACK = 300;

    /**
     * 内部处理数据的扩展接口
     *
     * @param functionType 扩展标识
     * @param params 参数
     * @return 扩展接口返回结果
     */
    Object handleApiExpansion(int functionType, Object... params);
}
