/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a cloud dictation service that cannot be had
 * here: the members the app calls. Dictation is handed on to the platform's speech recognizer
 * (android.speech.SpeechRecognizer); where the device has no recognition service, listening is refused
 * with an error code and no results arrive.
 */
package com.iflytek.cloud;

public class RecognizerResult {

    private final String json;

    public RecognizerResult(String json) {
        this.json = json;
    }

    public String getResultString() {
        return json;
    }
}
