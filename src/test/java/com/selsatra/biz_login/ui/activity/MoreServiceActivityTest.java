/*
 * Robolectric tests of the services hub, run against the server fixture that RemoteHub provides.
 * Each test reaches the hub through hub() or service(code). It then acts on the screen and checks
 * either the rows the server stored, the texts and toasts shown, or the activity or services
 * started. Edits are bracketed by a pair of clicks on title_right_layout, one before the change
 * and one after it. The saved "my services" value is read back from the rc_custom_config row whose
 * doc_id is d1001.
 */
package com.selsatra.biz_login.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.app.AppFlow;
import com.selsatra.biz_diagnosis_ecg.entity.EcgDiagnosisPermissionEntity;
import com.selsatra.biz_diagnosis_ecg.ui.service.EcgDiagnosisAuthorityService;
import com.selsatra.biz_image_diagnosis.entity.ImageDiagnosisPermissionEntity;
import com.selsatra.biz_image_diagnosis.ui.service.DiagnosisAuthorityService;
import com.selsatra.biz_login.RemoteHub;
import com.selsatra.biz_login.ui.widget.ServiceGroupLayout;
import com.selsatra.medical.ui.activity.ImageArchivingMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hub: token login from the doctor home, the my-services grid, opening a service, the expert rights. */
@RunWith(RobolectricTestRunner.class)
public class MoreServiceActivityTest extends RemoteHub {

    @Test
    public void homeEntryLogsInAndShowsMyServices() throws Exception {
        Activity hub = hub();
        assertTrue(hub instanceof MoreServiceActivity);
        String texts = AppFlow.texts(hub);
        assertTrue(texts, texts.contains("所有服务") && texts.contains("影像调阅"));
    }

    @Test
    public void addedServiceIsSavedAsMyServices() throws Exception {
        Activity hub = hub();
        // The first click comes before the change and the second after it. The stored config is
        // read only after the second click.
        AppFlow.click(hub, "title_right_layout");
        tapService(hub, 111);
        AppFlow.click(hub, "title_right_layout");
        // Idling lets the save request reach the server before its store is read.
        AppFlow.idle();
        String saved = String.valueOf(server.store.find("rc_custom_config", "doc_id", "d1001").get("config_item_value"));
        // Matching the quoted id "111" rather than the bare 111 means an id such as 1111 cannot
        // satisfy the check.
        assertTrue(saved, saved.contains("\"111\""));
    }

    @Test
    public void myServicesAreDraggedInOrderAndRemoved() throws Exception {
        Activity hub = hub();
        RecyclerView mine = ((ServiceGroupLayout) AppFlow.view(hub, "my_service_layout")).getGridLayout();
        // The drag needs rows 0 and 1 to exist, so the test waits until the grid holds both seeded
        // services.
        await(() -> mine.getAdapter().getItemCount() == 2);
        AppFlow.click(hub, "title_right_layout");
        View from = row(mine, 0);
        View to = row(mine, 1);
        long now = SystemClock.uptimeMillis();
        // The press lands 5 px inside the first row's corner. The long click that follows arms the
        // drag for that row.
        mine.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from.getX() + 5, from.getY() + 5, 0));
        from.performLongClick();
        // the list takes over the touch at the first move, and drags the item at the next
        mine.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, from.getX() + 6, from.getY() + 5, 0));
        // The move ends at the horizontal middle of the second row, so the dragged item crosses it
        // and the two swap.
        mine.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, to.getX() + to.getWidth() / 2f, to.getY() + 5, 0));
        mine.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, to.getX() + to.getWidth() / 2f, to.getY() + 5, 0));
        AppFlow.idle();
        AppFlow.click(hub, "title_right_layout");
        assertEquals("保存成功", AppFlow.awaitToast());
        // The stored value keeps the grid's order, so "121" coming before "320" proves the dragged
        // order was saved.
        assertTrue(myServices(), myServices().indexOf("\"121\"") < myServices().indexOf("\"320\""));
        AppFlow.click(hub, "title_right_layout");
        // Between the two clicks, tapping row 0 (now "121") removes it. Saving then leaves only
        // "320".
        row(mine, 0).performClick();
        AppFlow.click(hub, "title_right_layout");
        // The save is asynchronous, so the test polls the store until "121" is gone.
        await(() -> !myServices().contains("\"121\""));
        assertTrue(myServices(), myServices().contains("\"320\"") && !myServices().contains("\"121\""));
    }

    /** The doctor's saved "my services" setting, as the server holds it. */
    private static String myServices() {
        // String.valueOf turns a missing value into "null", so the assertions fail with a readable
        // message instead of throwing.
        return String.valueOf(server.store.find("rc_custom_config", "doc_id", "d1001").get("config_item_value"));
    }

    @Test
    public void comingSoonServicesOnlySaySo() throws Exception {
        offerService("150", false);
        offerService("Tribune", false);
        Activity hub = hub();
        // tap returns whether the item was found, so await keeps retrying until service 150 has
        // been laid out. The two services show different toast texts.
        await(() -> tap(hub.getWindow().getDecorView(), 150));
        assertEquals("敬请期待！", AppFlow.awaitToast());
        tap(hub.getWindow().getDecorView(), 406);
        assertEquals("敬请期待", AppFlow.awaitToast());
        // Neither tap may start an activity.
        assertNull(shadowOf(hub.getApplication()).getNextStartedActivity());
    }

    @Test
    public void serviceOpensByItsTypeCode() throws Exception {
        assertTrue(service(320) instanceof ImageArchivingMainActivity);
    }

    @Test
    public void expertRightsAreLoadedAtHubStart() throws Exception {
        hub();
        Intent started;
        // Started services are only recorded, not run. The loop drains every recorded intent and
        // runs the two authority services by hand, with flags 0 and start id 1.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(DiagnosisAuthorityService.class.getName())) {
                Robolectric.buildService(DiagnosisAuthorityService.class, started).create().startCommand(0, 1);
            } else if (started.getComponent().getClassName().equals(EcgDiagnosisAuthorityService.class.getName())) {
                Robolectric.buildService(EcgDiagnosisAuthorityService.class, started).create().startCommand(0, 1);
            }
        }
        // A value of 0 means the right is not loaded yet. The test waits until both are nonzero
        // before checking the exact values the server supplied, 3 and 1.
        await(() -> ImageDiagnosisPermissionEntity.getInstance().getPermission(1, "CT") != 0
                && EcgDiagnosisPermissionEntity.getInstance().get(2, "ECG") != 0);
        assertEquals(3, ImageDiagnosisPermissionEntity.getInstance().getPermission(1, "CT"));
        assertEquals(1, EcgDiagnosisPermissionEntity.getInstance().get(2, "ECG"));
    }
}
