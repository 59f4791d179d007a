/*
 * Checks that voice dictation on the opinion-writing screen fills the focused field with the
 * recognizer's top result. The test registers a recognition service with the shadow package
 * manager so the app can find a recognizer. It then opens a consult's detail and its write screen
 * and focuses the diagnosis field. Finally it drives ShadowSpeechRecognizer's callbacks in the
 * order a session fires them: ready, end of speech, results.
 */
package com.selsatra.common_ui_remote_collaboration.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.widget.EditText;

import com.app.AppFlow;
import com.selsatra.biz_login.RemoteHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Voice dictation in the write screens, by the device's speech recognizer: the image-consult opinion. */
@RunWith(RobolectricTestRunner.class)
public class SpeechRecognitionPresenterTest extends RemoteHub {

    @Test
    public void dictatedPhraseLandsInTheFocusedOpinion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ComponentName recognizer = new ComponentName(app, "speech.Recognizer");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(recognizer);
        // The intent filter on the RecognitionService interface is what lets the package manager
        // resolve this component as a recognition service.
        shadowOf(app.getPackageManager()).addIntentFilterForService(recognizer, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        Activity details = openRow(service(121), "王强");
        awaitText(details, "胸部CT平扫");
        AppFlow.click(details, "optional_tv");
        Activity write = AppFlow.awaitNext();
        EditText diagnosis = (EditText) AppFlow.view(write, "diagnosis_edt");
        // Focus is set before the voice button is tapped, because the assertion at the end reads
        // the focused field.
        diagnosis.requestFocus();
        AppFlow.click(write, "voice_llayout");
        ShadowSpeechRecognizer platform = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        // The recognizer intent must ask for the zh-CN language.
        assertEquals("zh-CN", platform.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        platform.triggerOnReadyForSpeech(new Bundle());
        // The dialog shown on ready-for-speech must close at end of speech.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        platform.triggerOnEndOfSpeech();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Bundle results = new Bundle();
        // Two candidates are offered. The field must end up with only the first, not both joined.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("考虑良性结节", "考虑两性结节")));
        platform.triggerOnResults(results);
        // The looper is run so that work posted from the result callback finishes before the field
        // is read.
        AppFlow.idle();
        assertEquals("考虑良性结节", diagnosis.getText().toString());
    }
}
