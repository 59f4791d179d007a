/*
 * Stand-in for the iFlytek speech SDK (com.iflytek.cloud), a cloud dictation service that cannot be had
 * here: the members the app calls. Dictation is handed on to the platform's speech recognizer
 * (android.speech.SpeechRecognizer); where the device has no recognition service, listening is refused
 * with an error code and no results arrive.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SpeechRecognizer {

    /** The code of a refused start: the device has no recognition service. */
    public static final int ERROR_ENGINE_NOT_SUPPORTED = 21001;

    /** Plain descriptions of the platform's error codes, by code. */
    private static final String[] ERRORS = {"识别失败", "网络超时", "网络错误", "录音出错", "服务器错误", "客户端错误",
            "没有检测到说话", "没有匹配的识别结果", "识别服务忙", "没有录音权限", "请求过于频繁", "服务已断开",
            "不支持该语言", "该语言暂不可用"};

    private final Context context;
    private final Map<String, String> parameters = new HashMap<>();
    private android.speech.SpeechRecognizer platform;

    private SpeechRecognizer(Context context) {
        this.context = context;
    }

    /** Creates the recognizer; the listener learns at once that it is ready (code 0). */
    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer(context);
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

    /**
     * Starts a platform recognition in the language set ("zh_cn" asks for zh-CN) and returns 0, or
     * refuses with ERROR_ENGINE_NOT_SUPPORTED when the device has no recognition service. The session's
     * text comes as one last result, whose JSON holds the platform's candidates for it.
     */
    public int startListening(final RecognizerListener listener) {
        if (!android.speech.SpeechRecognizer.isRecognitionAvailable(context)) {
            return ERROR_ENGINE_NOT_SUPPORTED;
        }
        if (platform == null) {
            platform = android.speech.SpeechRecognizer.createSpeechRecognizer(context);
        }
        platform.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
                listener.onBeginOfSpeech();
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
                // the platform's level (about -2 to 10 dB) on the SDK's volume scale, 0 to 30
                listener.onVolumeChanged(Math.max(0, Math.min(30, Math.round((rmsdB + 2) * 2.5f))), new byte[0]);
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
                listener.onEndOfSpeech();
            }

            @Override
            public void onError(int error) {
                listener.onError(new SpeechError(error, ERRORS[error > 0 && error < ERRORS.length ? error : 0]));
            }

            @Override
            public void onResults(Bundle results) {
                List<String> texts = results == null ? null
                        : results.getStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION);
                listener.onResult(new RecognizerResult(resultJson(texts)), true);
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
                listener.onEvent(eventType, 0, 0, params);
            }
        });
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        String language = parameters.get("language");
        if (language != null) {
            String[] parts = language.split("_");
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE,
                    parts.length > 1 ? parts[0] + "-" + parts[1].toUpperCase(Locale.ROOT) : parts[0]);
        }
        platform.startListening(intent);
        return 0;
    }

    /** The result form: sentence 1, last, one word whose candidates are the platform's texts, best first. */
    private static String resultJson(List<String> texts) {
        try {
            JSONArray candidates = new JSONArray();
            for (int i = 0; texts != null && i < texts.size(); i++) {
                candidates.put(new JSONObject().put("w", texts.get(i)));
            }
            JSONArray words = new JSONArray();
            if (candidates.length() > 0) {
                words.put(new JSONObject().put("cw", candidates));
            }
            return new JSONObject().put("sn", 1).put("ls", true).put("ws", words).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
