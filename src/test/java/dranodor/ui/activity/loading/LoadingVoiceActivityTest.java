/*
 * Records audio talks on the voice screen and publishes them, with the recording's length set by
 * fake time on the main looper. recordFor starts a take, advances the looper, stops and saves. A
 * 2-second take is refused, while a 6-second take opens a dialog that names the talk. Each test
 * first grants the microphone and storage permissions. It then writes an AMR header into the
 * recorded file before sending or playing it, so the file exists on disk with content.
 */
package dranodor.ui.activity.loading;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AppFlow;
import com.library.baseui.utile.time.DateUtile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import dranodor.DocScreens;
import dranodor.R;
import dranodor.ui.activity.know.KnowUpdateActivity;
import modulebase.db.bean.MediaData;
import modulebase.ui.view.edit.MaxEditextLayout;
import modulebase.utile.other.Permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Recording an audio talk and publishing it with a tag, from the audio talks' "add" and the home's new-content menu. */
@RunWith(RobolectricTestRunner.class)
public class LoadingVoiceActivityTest extends DocScreens {

    /**
     * Both clicks hit the same state button, one to start and one to stop. The looper advance
     * between them makes the take last exactly the given seconds of fake time before it is saved.
     */
    private static void recordFor(Activity voice, int seconds) {
        clickRow(voice, "lv", -1, "article_record_state_iv");
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        clickRow(voice, "lv", -1, "article_record_state_iv");
        clickRow(voice, "lv", -1, "article_record_save_tv");
    }

    @Test
    public void recordedTalkIsPublishedWithItsTagAndAShortOneIsRefused() throws Exception {
        // Granting these permissions up front lets recording start without a permission prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO",
                Permissions.storagePermissions[0], Permissions.storagePermissions[1]);
        Activity knows = fromHome("home_me_audio_ll");
        AppFlow.click(knows, "add_know_tv");
        Activity voice = AppFlow.next();
        // Two seconds is under the allowed length, so the take is refused with the toast below.
        recordFor(voice, 2);
        assertEquals("录音时间太短，请继续录音....", AppFlow.awaitToast());
        recordFor(voice, 6);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_input_et)).setText("高血压日常监测");
        clickInDialog(voice, "dialog_confirm_tv");
        // The adapter item at position 1 is taken as the recording's MediaData, and its mediaPath
        // is where the audio file lives.
        MediaData recorded = (MediaData) ((ListView) AppFlow.view(voice, "lv")).getAdapter().getItem(1);
        // These bytes are the standard AMR file header, so the file that gets sent is not empty.
        Files.write(new File(recorded.mediaPath).toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
        clickRow(voice, "lv", 0, "voice_send_tv");
        // Two seconds of fake time pass after the send before the next screen is awaited.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity update = AppFlow.awaitNext();
        AppFlow.click(update, "select_tag_tv");
        Activity tags = AppFlow.next();
        awaitText(tags, "慢病管理");
        // The tag at position 1 is expected to be 慢病管理, the moduleName checked at the end.
        clickRow(tags, "rv", 1, null);
        AppFlow.click(tags, "confirm_tv");
        ((MaxEditextLayout) AppFlow.view(update, "edit_title_layout")).setText("高血压日常监测");
        AppFlow.click(update, "confirm_tv");
        // The new record's id is not known to the test, so it is looked up by its title.
        await(() -> server.store.find("knowledge", "knowTitle", "高血压日常监测") != null);
        assertEquals("慢病管理", server.store.find("knowledge", "knowTitle", "高血压日常监测").get("moduleName"));
    }

    @Test
    public void recordingFromTheNewContentMenuBecomesAnAudioTalk() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO",
                Permissions.storagePermissions[0], Permissions.storagePermissions[1]);
        Activity main = AppFlow.loginAs(AppFlow.DOC_PHONE);
        AppFlow.click(main, "home_me_new_content_tv");
        clickInPopup(main, "new_audio_tv");
        Activity voice = AppFlow.next();
        recordFor(voice, 6);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_input_et)).setText("术后饮食");
        clickInDialog(voice, "dialog_confirm_tv");
        MediaData recorded = (MediaData) ((ListView) AppFlow.view(voice, "lv")).getAdapter().getItem(1);
        Files.write(new File(recorded.mediaPath).toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
        clickRow(voice, "lv", 0, "voice_send_tv");
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Only the class of the screen reached is checked.
        assertTrue(AppFlow.awaitNext() instanceof KnowUpdateActivity);
    }

    /** The playing talk's bar takes a drag: dragged to its end, the talk goes on from there; deleted, it stops, and the talk below shows stopped. */
    @Test
    public void dragOnThePlayingTalksBarMovesItsPlace() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO",
                Permissions.storagePermissions[0], Permissions.storagePermissions[1]);
        Activity knows = fromHome("home_me_audio_ll");
        AppFlow.click(knows, "add_know_tv");
        Activity voice = AppFlow.next();
        recordFor(voice, 6);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_input_et)).setText("术后饮食");
        clickInDialog(voice, "dialog_confirm_tv");
        // A second take gives the list a second talk, which is checked after the first is deleted.
        recordFor(voice, 6);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_input_et)).setText("复诊提醒");
        clickInDialog(voice, "dialog_confirm_tv");
        MediaData recorded = (MediaData) ((ListView) AppFlow.view(voice, "lv")).getAdapter().getItem(1);
        Files.write(new File(recorded.mediaPath).toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
        // Registers the file with ShadowMediaPlayer as 60000 ms long with no preparation delay, so
        // playing it can start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recorded.mediaPath), new ShadowMediaPlayer.MediaInfo(60000, 0));
        clickRow(voice, "lv", 0, "article_voice_iv");
        // After the drag, the place text is expected to equal the recording's full length,
        // formatted by the same DateUtile.formatSeconds the screen uses.
        dragToItsEnd(row(voice, "lv", 0).findViewById(R.id.article_voice_sb));
        TextView place = row(voice, "lv", 0).findViewById(R.id.article_voice_schedule_tv);
        assertEquals(DateUtile.formatSeconds(recorded.mediaLength), place.getText().toString());
        clickRow(voice, "lv", 0, "voice_delete_tv");
        // The right button of the confirmation dialog confirms the delete.
        clickInDialog(voice, "btn_right_tv");
        // The talk now at row 0 is the other recording, and it shows a stopped 00:00.
        assertEquals("00:00", ((TextView) row(voice, "lv", 0).findViewById(R.id.article_voice_schedule_tv)).getText().toString());
    }
}
