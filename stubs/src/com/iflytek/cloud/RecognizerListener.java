/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a cloud dictation service that cannot be had
 * here: the members the app calls. Dictation is handed on to the platform's speech recognizer
 * (android.speech.SpeechRecognizer); where the device has no recognition service, listening is refused
 * with an error code and no results arrive.
 */
package com.iflytek.cloud;

import android.os.Bundle;

public interface RecognizerListener {
    void onVolumeChanged(int volume, byte[] data);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(RecognizerResult result, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
