// Stand-in for the Gensee RtSdk (a video-meeting engine and its media service, not served): the result callback of an engine task.
package com.gensee.taskret;

public interface OnTaskRet {
    void onTaskRet(boolean ret, int arg, String desc);
}
