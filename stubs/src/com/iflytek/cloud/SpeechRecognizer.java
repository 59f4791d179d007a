/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a cloud dictation service that cannot be had
 * here: the members the app calls. No recognition engine is present, so listening is refused with an
 * error code and no results arrive.
 */
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    /** The code of a refused start: no recognition engine is installed. */
    public static final int ERROR_ENGINE_NOT_SUPPORTED = 21001;

    private final Map<String, String> parameters = new HashMap<>();

    private SpeechRecognizer() {
    }

    /** Creates the recognizer; the listener learns at once that it is ready (code 0). */
    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            listener.onInit(0);
        }
        return recognizer;
    }

    /** Sets a parameter; "params" with null clears them all. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    /** Refused: there is no engine to listen with. */
    public int startListening(RecognizerListener listener) {
        return ERROR_ENGINE_NOT_SUPPORTED;
    }
}
