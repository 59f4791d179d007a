/*
 * Checks that a consult's history screen shows the patient's other consults. A purpose text is
 * first written onto one consult record in the test server's store. The history screen reached
 * from the detail must then show that text.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.app.Activity;

import com.app.AppFlow;
import com.selsatra.biz_login.RemoteHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The shared screens as a consult detail opens them: the patient's consult history. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationHistoryActivityTest extends RemoteHub {

    @Test
    public void historyListsThePatientsOtherConsults() throws Exception {
        server.store.find("rc_consult", "service_id", "rc-1002").put("purpose", "复查结节变化");
        Activity details = openRow(service(121), "王强");
        AppFlow.idle();
        Activity history = consultHistory(details);
        String shown = texts(history.getWindow().getDecorView());
        assertTrue(shown, shown.contains("复查结节变化"));
    }
}
