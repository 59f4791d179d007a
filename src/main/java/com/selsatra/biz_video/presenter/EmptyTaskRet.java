/*
 * Task-result callback that ignores every outcome it receives.
 */
package com.selsatra.biz_video.presenter;

import com.gensee.taskret.OnTaskRet;

/**
 * 空任务回调实现
 */
class EmptyTaskRet implements OnTaskRet {

    @Override
    public void onTaskRet(boolean ret, int arg, String desc) {
    }

}
