/*
 * Holds process-wide capture state as static fields that FensaNexAudioRecord writes during init,
 * start, stop and every full read, and that other code reads or sets through the public static
 * methods. The server and local switches only affect the source picked by the next initRecording;
 * needRestartCapture compares them with the mode actually in use.
 */
package org.FensaNex.voiceengine;

import android.media.AudioManager;

import com.bribetix.api.ExternalAudioModule;
import com.bribetix.broadcast.HeadSetReceiver;

public class FensaNexAudioStatus {
    //是否正在采集
    static boolean isCapturing = false;
    //已采集的数据字节数
    static int recDataSizeInBytes = 0;
    //声道个数
    static int recChannels = 1;
    //采样率
    static int recSampleRate = 48000;
    //音频管理器
    static AudioManager audioManager;
    //服务端强制禁用VOICE_COMMUNICATION模式
    static boolean recServerForceDisableUseVoip = false;
    static boolean recServerForceDisableBuiltInNs = false;
    static boolean recServerForceDisableBuiltInAgc = false;
    //录制模式标志位
    static boolean recUseVoip = false;
    /**
     * True only when forced MIC was chosen; together with recUseVoip it yields the three values of
     * recordMode.
     */
    static boolean recMicSource = false;
    static boolean recLocalForceUseMic = false;

    //服务端强制禁用VOICE_COMMUNICATION模式
    public static void setRecServerForceDisableUseVoip(boolean recServerForceDisableUseVoip) {
        FensaNexAudioStatus.recServerForceDisableUseVoip = recServerForceDisableUseVoip;
    }

    public static void setRecServerForceDisableBuiltInNs(boolean recServerForceDisableBuiltInNs) {
        FensaNexAudioStatus.recServerForceDisableBuiltInNs = recServerForceDisableBuiltInNs;
    }

    public static void setRecServerForceDisableBuiltInAgc(boolean recServerForceDisableBuiltInAgc) {
        FensaNexAudioStatus.recServerForceDisableBuiltInAgc = recServerForceDisableBuiltInAgc;
    }


    //强制Mic模式
    public static void setRecLocalForceUseMic(boolean recLocalForceUseMic) {
        FensaNexAudioStatus.recLocalForceUseMic = recLocalForceUseMic;
    }

    public static int capDataSizeInBytes() {
        return recDataSizeInBytes;
    }

    public static void setCapDataSizeInBytes(int value) {
        recDataSizeInBytes = value;
    }

    public static boolean capturing() {
        return isCapturing;
    }

    //获取音频信息
    public static ExternalAudioModule.RecordErrInfo getRecinfo() {
        ExternalAudioModule.RecordErrInfo recinfo = new ExternalAudioModule.RecordErrInfo();
        recinfo.channels = recChannels;
        recinfo.samplerate = recSampleRate;
        recinfo.recordmode = recordMode();
        // Throws if audioManager has not been assigned.
        recinfo.audioMode = audioManager.getMode();
        recinfo.speakerphoneon = audioManager.isSpeakerphoneOn();
        recinfo.audiofocus = HeadSetReceiver.isAudioFocus();
        return recinfo;
    }

    //一共三种  0==VOICE_RECOGNITION    1==VOICE_COMMUNICATION  2==MIC
    public static int recordMode() {
        if (!recUseVoip) {
            if (recMicSource) {
                return 2;
            } else {
                return 0;
            }
        } else {
            return 1;
        }
    }

    //判断是否需要重启录音
    public static boolean needRestartCapture() {
        // Example: capturing with VOICE_COMMUNICATION (recUseVoip true) after the server disable
        // is set to true makes both flags equal, so a restart is reported.
        return isCapturing && (recLocalForceUseMic != recMicSource || recServerForceDisableUseVoip == recUseVoip);
    }
}
