/*
 * When the phone's call state returns to idle, this listener turns the speakerphone on unless a
 * headset-type output is attached, then reports the chosen route through HeadSetReceiver. Headset
 * detection reads the legacy AudioManager route flags before API 23 and scans the output device
 * list from API 23 on. Any exception thrown while routing is logged and swallowed, so the
 * telephony callback never throws.
 */
package com.bribetix.broadcast;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.bribetix.utils.PviewLog;

public class PhoneListener extends PhoneStateListener {
    /**
     * Held for the listener's lifetime and used to look up the AudioManager on every call-state
     * change.
     */
    private Context mContext;

    public PhoneListener(Context context) {
        this.mContext = context;
    }

    /**
     * Only CALL_STATE_IDLE is handled; ringing and off-hook states match no case and do nothing,
     * and incomingNumber is never read.
     */
    public void onCallStateChanged(int state, String incomingNumber) {
        final AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE: // 无任何状态
                if (null == audioManager) {
                    break; // 防止异常情况
                }
                try {
                    // The speaker is on exactly when no headset is found: with wired headphones
                    // plugged in, isHeadsetOn returns true, so isEnable is false and audio stays
                    // off the speaker.
                    boolean isEnable = !isHeadsetOn(mContext);
                    PviewLog.as_d("onCallStateChanged", "isEnable : " + isEnable);
                    audioManager.setSpeakerphoneOn(isEnable);
                    // This runs after setSpeakerphoneOn, so the reported value is the route just
                    // applied; if setSpeakerphoneOn throws, no report is sent.
                    HeadSetReceiver.reportAudioRouteChange(isEnable);
                } catch (Exception e) {
                    // The logging is also guarded, so an error inside the log call cannot escape
                    // the callback.
                    try {
                        PviewLog.as_d("onCallStateChanged", "setSpeakerphoneOn failed! exception : " + e.getLocalizedMessage());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * A null context or a missing AudioManager yields false, which makes the caller turn the
     * speaker on.
     */
    private boolean isHeadsetOn(Context context) {
        if (context == null) {
            PviewLog.e("Audio Speak Watcher -> isHeadsetOn invoked failed! Context is null");
            return false;
        }

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }

        // Below API 23 getDevices is not available, so any one of the wired, SCO or A2DP flags
        // counts as a headset.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (audioManager.isWiredHeadsetOn() || audioManager.isBluetoothScoOn() || audioManager.isBluetoothA2dpOn()) {
                return true;
            }
        } else {
            // From API 23 on, the first output device of a listed type returns true; USB and
            // Bluetooth SCO outputs count as headsets too.
            AudioDeviceInfo[] adis = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            for (AudioDeviceInfo adi : adis) {
                if (adi.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET
                        || adi.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                        || adi.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                        || adi.getType() == AudioDeviceInfo.TYPE_USB_ACCESSORY
                        || adi.getType() == AudioDeviceInfo.TYPE_USB_DEVICE
                        || adi.getType() == AudioDeviceInfo.TYPE_USB_HEADSET
                        || adi.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET
                        || adi.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                    return true;
                }
            }
        }
        return false;
    }
}
