/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a cloud dictation service that cannot be had
 * here: the members the app calls. Dictation is handed on to the platform's speech recognizer
 * (android.speech.SpeechRecognizer); where the device has no recognition service, listening is refused
 * with an error code and no results arrive.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {

    private final int code;

    public SpeechError(int code, String description) {
        super(description);
        this.code = code;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + "(" + code + ")" : getMessage();
    }
}
