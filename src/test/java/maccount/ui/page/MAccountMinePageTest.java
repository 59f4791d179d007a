/*
 * Checks the Mine tab as two logins see it: the doctor's header and prescription row, and a
 * nurse's account, where the three prescription rows are gone. The version test first edits the
 * first entry of the server's "app" collection to build 2, version 1.1, with an apk URL, then logs
 * in. The newer build is offered at start in a dialog. After dismissing it, the version entry must
 * show the same dialog again. Its confirm button must start MBaseAppUpdateActivity with the apk
 * URL as arg0.
 */
package maccount.ui.page;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import maccount.AccountScreens;
import modulebase.ui.activity.MBaseAppUpdateActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine tab shows the logged-in doctor, and to a nurse no prescription entries; a newer build is offered at the
 * start and by its version entry.
 */
@RunWith(RobolectricTestRunner.class)
public class MAccountMinePageTest extends AccountScreens {

    @Test
    public void mineTabShowsTheDoctor() throws Exception {
        Activity main = AppFlow.loginAs(AppFlow.DOC_PHONE);
        AppFlow.click(main, "main_mine_tv");
        String texts = AppFlow.texts(main);
        // The expected block is the doctor's name, then title and department, then hospital; texts
        // is the assertion message, so a failure prints everything on screen.
        assertTrue(texts, texts.contains("张明\n主任医师   心血管内科\n示例市第一人民医院"));
        assertEquals(View.VISIBLE, AppFlow.view(main, "user_prescription_rl").getVisibility());
    }

    @Test
    public void nurseSeesNoPrescriptionEntries() throws Exception {
        Activity main = AppFlow.loginAs(AppFlow.NURSE_PHONE);
        AppFlow.click(main, "main_mine_tv");
        assertEquals(View.GONE, AppFlow.view(main, "user_prescription_rl").getVisibility());
        assertEquals(View.GONE, AppFlow.view(main, "user_examinations_rl").getVisibility());
        assertEquals(View.GONE, AppFlow.view(main, "user_common_pre_rl").getVisibility());
    }

    @Test
    public void versionEntryOffersTheNewerBuildAndOpensItsDownload() throws Exception {
        // The build entry is changed before login, so the update check made at start already sees
        // the newer build.
        Map<String, Object> build = server.store.collection("app").get(0);
        build.put("appBuildVersion", "2");
        build.put("appVersion", "1.1");
        build.put("appUrl", server.url() + "files/doc.apk");
        // The storage permissions are granted before login, so they are already held when confirm
        // is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = AppFlow.loginAs(AppFlow.DOC_PHONE);
        // The start-up dialog comes after the server answers, so the test waits until one exists
        // and is showing.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog(); // offered at the start too
        dialog.dismiss();
        AppFlow.click(main, "main_mine_tv");
        AppFlow.click(main, "user_version_rl");
        // Waits on the same Dialog object, so the version entry is expected to show that dialog
        // again rather than a new one.
        await(dialog::isShowing);
        assertTrue(dialog.isShowing());
        // Looks the view up by its id name in the app's package.
        TextView info = dialog.findViewById(main.getResources().getIdentifier("version_info_tv", "id", main.getPackageName()));
        assertEquals("发现新版本：1.1", info.getText().toString());
        clickInDialog(main, "version_confirm_tv");
        Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The update screen is started from the application, so the next started activity is read
        // from the application's shadow.
        assertEquals(MBaseAppUpdateActivity.class.getName(), update.getComponent().getClassName());
        assertEquals(server.url() + "files/doc.apk", update.getStringExtra("arg0"));
    }
}
