/*
 * Logs in as the doctor and opens the notification screen with the data of a completed picture
 * consult, which leads on to the consult screen. There, the first picture is tapped once it has
 * loaded, and the preview screen must open with a one-of-one counter.
 */
package com.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.app.AppFlow;
import com.app.ui.activity.push.PushReceiveActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.GatewayServer;

import static org.junit.Assert.assertTrue;

/** A consult's picture, tapped on the consult a notification opened, shows in the app's preview screen. */
@RunWith(RobolectricTestRunner.class)
public class PreviewOnlyActivityTest {
    private static GatewayServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppFlow.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void consultPictureOpensInThePreview() throws Exception {
        AppFlow.loginAs(AppFlow.DOC_PHONE);
        // PushReceiveActivity is built directly with the notification's JSON in its data extra, as
        // a tapped notification would deliver it.
        Robolectric.buildActivity(PushReceiveActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PushReceiveActivity.class).putExtra("data", "{\"type\":\"CONSULT_COMPLETE\",\"userId\":\"d1001\","
                + "\"consultId\":\"cst1\",\"consultType\":\"ONE2ONEPIC\"}")).setup();
        Activity consult = AppFlow.awaitNext();
        ViewGroup pictures = (ViewGroup) AppFlow.view(consult, "consult_imsge_tv");
        // The picture views are added only after the server answers, so the loop idles up to 100
        // rounds before tapping the first one.
        for (int i = 0; i < 100 && pictures.getChildCount() == 0; i++) {
            AppFlow.idle();
        }
        pictures.getChildAt(0).performClick();
        Activity preview = AppFlow.awaitNext();
        assertTrue(preview instanceof PreviewOnlyActivity);
        // The text 1/1 shows that the preview holds the consult's one picture.
        assertTrue(AppFlow.texts(preview), AppFlow.texts(preview).contains("1/1"));
    }
}
