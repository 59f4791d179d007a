/*
 * Runs iFlytek cloud dictation and reports its progress and final text to a
 * SpeechRecognitionListener. The constructor configures one recognizer. startRecognition asks for
 * the microphone permission through AndPermission and, once it is granted, starts a listening
 * session whose callbacks are forwarded to the listener. Each partial JSON result is parsed and
 * stored under its sn key in an insertion-ordered map, and the full text is rebuilt from that map
 * after every result. The listener receives the text only when the engine marks a result as the
 * last one.
 */
package com.selsatra.common_ui_remote_collaboration.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.selsatra.common_ui.askdoctor.listener.RuntimeRationale;
import com.selsatra.model.base.utils.JsonParser;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechRecognitionPresenter {
    private SpeechRecognizer recognizer;
    /**
     * A LinkedHashMap keeps segments in the order they first arrived; a later result with the same
     * sn replaces its text in place instead of being appended.
     */
    private HashMap<String, String> recognizedSegments = new LinkedHashMap<>();
    private String resultText;
    private Activity activity;
    private SpeechRecognitionListener listener;

    @Inject
    public SpeechRecognitionPresenter(Activity activity, SpeechRecognitionListener listener) {
        initRecognizer(activity);
        this.activity = activity;
        this.listener = listener;
    }

    public void startRecognition() {
        AndPermission.with(activity)
                .runtime()
                .permission("android.permission.RECORD_AUDIO")
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // Clears the text handed to the listener before the new session produces
                        // results.
                        resultText = "";
                        int ret = recognizer.startListening(new RecognizerListener() {
                            @Override
                            public void onVolumeChanged(int volume, byte[] bytes) {
                                // The engine's volume is scaled by 100 before it is forwarded, so
                                // 3 becomes 300.
                                listener.onVolumeChanged(volume * 100);
                            }

                            @Override
                            public void onBeginOfSpeech() {
                                listener.onBeginOfSpeech();
                            }

                            @Override
                            public void onEndOfSpeech() {
                                listener.onEndOfSpeech();
                            }

                            @Override
                            public void onResult(RecognizerResult recognizerResult, boolean isLast) {
                                appendResult(recognizerResult);
                                // Intermediate results only update resultText; the listener is
                                // called once, on the result the engine flags as last.
                                if (isLast) {
                                    listener.onResult(resultText);
                                }
                            }

                            @Override
                            public void onError(SpeechError speechError) {
                                listener.onError(speechError.getPlainDescription(false));
                            }

                            @Override
                            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

                            }
                        });
                        // A non-zero return code means the session did not start, and the listener
                        // gets a fixed failure message instead of a result.
                        if (ret != 0) {
                            listener.onError("听写失败");
                        }
                    }
                })
                .rationale(new RuntimeRationale())
                .start();
    }

    private void initRecognizer(Context context) {
        recognizer = SpeechRecognizer.createRecognizer(context, new InitListener() {
            @Override
            public void onInit(int code) {
            }
        });
        recognizer.setParameter("params", null);
        recognizer.setParameter("engine_type", "cloud");
        recognizer.setParameter("result_type", "json");
        // The language is fixed to "mandarin", so the else branch always runs and sets zh_cn with
        // the mandarin accent.
        String language = "mandarin";
        if (language.equals("en_us")) {
            recognizer.setParameter("language", "en_us");
        } else {
            recognizer.setParameter("language", "zh_cn");
            recognizer.setParameter("accent", language);
        }
        // Voice-activity timeouts in milliseconds: 4000 of silence allowed before speech begins,
        // 1000 after it ends.
        recognizer.setParameter("vad_bos", "4000");
        recognizer.setParameter("vad_eos", "1000");
        recognizer.setParameter("asr_ptt", "1");
        recognizedSegments.clear();
    }

    /**
     * Parses one result into text and reads its sn field, stores the text under that key, then
     * concatenates every stored segment in map order. For example, sn 1 "你好" followed by sn 2 "世界"
     * gives "你好世界". If the JSON cannot be parsed, sn stays null and the text is stored under the
     * null key, which HashMap allows.
     */
    private void appendResult(RecognizerResult recognizerResult) {
        String text = JsonParser.parseIatResult(recognizerResult.getResultString());
        String sn = null;
        try {
            JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        recognizedSegments.put(sn, text);
        StringBuffer resultBuffer = new StringBuffer();
        for (String key : recognizedSegments.keySet()) {
            resultBuffer.append(recognizedSegments.get(key));
        }
        resultText = resultBuffer.toString();
    }

    /**
     * Callbacks are invoked from the recognizer's own callbacks; onResult fires once per session,
     * with the assembled text.
     */
    public interface SpeechRecognitionListener {
        void onError(String msg);

        void onVolumeChanged(int volume);

        void onBeginOfSpeech();

        void onEndOfSpeech();

        void onResult(String resultText);
    }
}
