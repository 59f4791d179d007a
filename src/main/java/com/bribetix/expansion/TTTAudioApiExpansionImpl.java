/*
 * Forwards audio-core callbacks to the SDK: encoded audio, capture stop, playback-finished events
 * and local or remote PCM frames go to GlobalHolder notifications, and the capture mute flag goes
 * to GlobalConfig. It keeps one cached direct ByteBuffer for recording and one for playout, and
 * allocates a new one only when the requested size changes. It also picks a microphone source for
 * the box and DJ branches.
 */
package com.bribetix.expansion;

import android.media.MediaRecorder;
import android.os.Build;

import com.bribetix.audiocore.MyAudioApi;
import com.bribetix.audiocore.MyAudioApiImpl;
import com.bribetix.audiocore.TTTAudioeApiExpansionCallBack;
import com.bribetix.library.GlobalConfig;
import com.bribetix.library.GlobalHolder;
import com.bribetix.library.LocalSDKConstants;
import com.bribetix.utils.PviewLog;

import java.nio.ByteBuffer;

public class TTTAudioApiExpansionImpl implements TTTAudioeApiExpansionCallBack{

    @Override
    public void encodedAudioCallBack(byte[] audioData) {
        GlobalHolder.getInstance().notifyAudioDataToWrite(audioData);
    }

    @Override
    public void handleMessageAudioInit() {
        if (GlobalConfig.mBranch != LocalSDKConstants.BRANCH_DEVICE_SIMULATOR) {
            // The model check is an exact, case-sensitive string match, and it runs only on
            // non-simulator branches.
            if(Build.MODEL.equals("nb6797_6c_m")){
                ((MyAudioApiImpl) MyAudioApi.getInstance(null)).enableAecDelayAgnostic(true);
            }
        }
    }

    @Override
    public void handleMessageAudioCapture(boolean enabled) {
        // The flag is the inverse of the argument, so enabled=false sets mute to true.
        GlobalConfig.mIsMuteAudioCapture = !enabled;
    }

    @Override
    public void releaseAudioResources() {
        GlobalHolder.getInstance().notifyAudioCaptureStop();
    }

    @Override
    public void notifyAudioplayFinish(int EffectId) {
        // Only -1 means the mixing track; any other id, including other negatives, is reported as
        // an effect id.
        if(EffectId == -1){
            GlobalHolder.getInstance().notifyAudioMixingPlayFinish();
        }else{
            GlobalHolder.getInstance().notifyPlayEffectFinish(EffectId);
        }
    }

    @Override
    public void onRecordPCMDataProccessed(byte[] pcmData,int offset, int size, int sampleRate, boolean isStere) {
        // The offset is dropped and only size is forwarded; the channel count is 2 when stereo and
        // 1 otherwise.
        GlobalHolder.getInstance().notifyLocalAudioData(pcmData,size,sampleRate,isStere ? 2 : 1);
    }

    @Override
    public void onPlaybackPCMData(byte[] pcmData,int offset, int size, int sampleRate, boolean isStere) {
        GlobalHolder.getInstance().notifyRemoteAudioData(pcmData,size,sampleRate,isStere ? 2 : 1);
    }


    private int mWrarLastNeedMemory;
    private ByteBuffer wrarByteBuffer;

    @Override
    public ByteBuffer wrarAllocateDirect(int needMemory) {
        // Example: requests of 3840, 3840 and 1920 allocate on the first and third calls only. The
        // second call returns the same buffer, so its position and contents carry over.
        if(mWrarLastNeedMemory == 0 || mWrarLastNeedMemory != needMemory){
            PviewLog.amd("WebRtcAudioRecord","initRecording allocateDirect invoked! mWrarLastNeedMemory: " + mWrarLastNeedMemory + "| needMemory : "+ needMemory);
            wrarByteBuffer = ByteBuffer.allocateDirect(needMemory);
            mWrarLastNeedMemory = needMemory;
        }
        return wrarByteBuffer;
    }

    private ByteBuffer wratByteBuffer;
    private int mWratLastNeedMemory;

    @Override
    public ByteBuffer wratAllocateDirect(int needMemory) {
        // Same caching as the recording buffer, with separate size and buffer fields for playout.
        if(mWratLastNeedMemory == 0 || mWratLastNeedMemory != needMemory){
            PviewLog.amd("WebRtcAudioTrack","initPlayout allocateDirect invoked! mWratLastNeedMemory: " +mWratLastNeedMemory + "| needMemory : "+ needMemory);
            wratByteBuffer = ByteBuffer.allocateDirect(needMemory);
            mWratLastNeedMemory = needMemory;
        }
        return wratByteBuffer;
    }

    @Override
    public int handleBoxBranchforAudioRecordMic() {
        // Returns MediaRecorder's MIC source for box and DJ branches, and -1 for every other
        // branch.
        if(GlobalConfig.mBranch == LocalSDKConstants.BRANCH_CLIENT_BOX || GlobalConfig.mBranch == LocalSDKConstants.BRANCH_CLIENT_DJ){
            return MediaRecorder.AudioSource.MIC;
        }
        return -1;
    }
}
