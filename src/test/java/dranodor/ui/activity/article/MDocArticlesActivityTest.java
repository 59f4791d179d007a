/*
 * Exercises the doctor's article screens against the test server: listing and deleting a published
 * article, pull to refresh, writing and publishing an article with text, an album picture or a
 * recorded voice part, passing a camera result on to the video screen, adding an article from a
 * web link, and turning off the detail's grade. Each test enters from the home tab's article entry
 * and reaches further screens through the popup, dialog and row helpers of DocScreens. Server
 * effects are polled in the store first and then asserted, since await stops quietly after its
 * tries.
 */
package dranodor.ui.activity.article;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AppFlow;
import com.library.baseui.utile.time.DateUtile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import dranodor.DocScreens;
import dranodor.R;
import dranodor.ui.activity.loading.LoadingVideoActivity;
import dranodor.ui.view.plus.CompileView;
import modulebase.db.bean.MediaData;
import modulebase.utile.other.Permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My articles: the list, deleting, writing one (with a picture or a voice part), adding one from a link, and the detail's grade. */
@RunWith(RobolectricTestRunner.class)
public class MDocArticlesActivityTest extends DocScreens {

    @Test
    public void publishedArticleIsListedAndDeletedFromTheList() throws Exception {
        Activity articles = fromHome("home_me_article_ll");
        // The seeded article art1 is the first row; its title showing means the server's first
        // page has arrived.
        assertTrue(awaitText(articles, "冬季如何预防感冒").contains("冬季如何预防感冒"));
        // A published row offers no delete (only a draft's does): the article's detail menu deletes it.
        clickRow(articles, "view_rv", 0, null);
        Activity detail = AppFlow.awaitNext();
        awaitText(detail, "冬季如何预防感冒");
        AppFlow.click(detail, "bar_right_tv");
        clickInPopup(detail, "art_detele_tv");
        clickInDialog(detail, "btn_right_tv");
        // The confirm sends the delete; waiting until record art1 is gone shows the server handled
        // it before the list is checked.
        await(() -> server.store.find("article", "id", "art1") == null);
        assertNull(server.store.find("article", "id", "art1"));
        // Back on the list, waiting for the published label gives it time to reload; the deleted
        // title must then be absent.
        assertFalse(awaitText(articles, "已发布").contains("冬季如何预防感冒"));
    }

    /** A pull reloads the list from its first page: an article published meanwhile shows. */
    @Test
    public void pullReloadsTheFirstPage() throws Exception {
        Activity articles = fromHome("home_me_article_ll");
        awaitText(articles, "冬季如何预防感冒");
        // A published article for doctor d1001 is put straight into the store after the first
        // load, so only a reload can show it; Map.of is wrapped in a HashMap because store records
        // are changed with put elsewhere.
        server.store.add("article", new java.util.HashMap<>(Map.of("docId", "d1001", "title", "夏季防暑", "articleType", "APP",
                "publish", true, "isGrade", false, "readTimes", 0, "createTime", 1765500000000L)));
        // The swipe layout's refresh listener is fired directly, so no touch gesture has to be
        // simulated.
        pull(articles, "view_sl");
        assertTrue(awaitText(articles, "夏季防暑").contains("夏季防暑"));
    }

    @Test
    public void newArticleNeedsATitleAndIsPublished() throws Exception {
        Activity articles = fromHome("home_me_article_ll");
        AppFlow.click(articles, "article_add_tv");
        clickInPopup(articles, "art_write_tv");
        Activity compile = AppFlow.next();
        ((CompileView) row(compile, "mdoc_art_rv", 0).findViewById(R.id.article_text_civ)).setText("花粉季外出请戴口罩。");
        // Only the first editor row holds text and the title is still empty, so publishing must be
        // refused with a toast.
        AppFlow.click(compile, "bar_right_tv");
        clickInPopup(compile, "art_issue_tv");
        assertEquals("请输入文章标题", AppFlow.awaitToast());
        ((CompileView) AppFlow.view(compile, "add_content_ed")).setText("春季过敏防护");
        // With the title now set in add_content_ed, the same publish path goes through.
        AppFlow.click(compile, "bar_right_tv");
        clickInPopup(compile, "art_issue_tv");
        await(() -> server.store.find("article", "title", "春季过敏防护") != null);
        // The record is found by its title and must be stored as published.
        Map<String, Object> saved = server.store.find("article", "title", "春季过敏防护");
        assertEquals(true, saved.get("publish"));
    }

    /** A picture chosen in the album (the app's image select screen) is uploaded and published in the article. */
    @Test
    @SuppressWarnings("unchecked")
    public void pictureFromTheAlbumIsUploadedIntoTheArticle() throws Exception {
        Activity articles = fromHome("home_me_article_ll");
        AppFlow.click(articles, "article_add_tv");
        clickInPopup(articles, "art_write_tv");
        Activity compile = AppFlow.next();
        ((CompileView) AppFlow.view(compile, "add_content_ed")).setText("门诊环境介绍");
        // The picture button opens the image select screen as the next activity.
        AppFlow.click(compile, "mdoc_art_img_tv");
        Activity images = AppFlow.next();
        AppFlow.click(images, "up_image_iv");
        // The album option is found among the popup's direct TextView children by its label and
        // clicked.
        ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < popup.getChildCount(); i++) {
            View item = popup.getChildAt(i);
            if (item instanceof TextView && "从相册选择".contentEquals(((TextView) item).getText())) {
                item.performClick();
            }
        }
        AppFlow.pickPicture(images, "room.png");
        AppFlow.click(images, "bar_right_tv");
        // Confirming uploads the picture; a stored attachment shows the upload reached the server.
        await(() -> !server.store.collection("attachment").isEmpty());
        // A further second of main looper time lets the image screen act on the server's answer
        // and finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(images.isFinishing());
        AppFlow.click(compile, "bar_right_tv");
        clickInPopup(compile, "art_issue_tv");
        await(() -> server.store.find("article", "title", "门诊环境介绍") != null);
        // contentApps holds the article's parts; one must be an IMAGE whose content ends in the
        // uploaded file's name.
        List<Map<String, Object>> parts = (List<Map<String, Object>>) server.store.find("article", "title", "门诊环境介绍").get("contentApps");
        assertTrue(parts.toString(), parts.stream().anyMatch(p -> "IMAGE".equals(p.get("contentType"))
                && String.valueOf(p.get("content")).endsWith("/room.png")));
    }

    /** A talk recorded on the app's voice screen is uploaded, plays in the article with a bar that takes a drag, and is published as its voice part. */
    @Test
    @SuppressWarnings("unchecked")
    public void recordedVoiceIsUploadedIntoTheArticle() throws Exception {
        // Recording and saving the clip need the microphone and both storage permissions on the
        // test application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO",
                Permissions.storagePermissions[0], Permissions.storagePermissions[1]);
        Activity articles = fromHome("home_me_article_ll");
        AppFlow.click(articles, "article_add_tv");
        clickInPopup(articles, "art_write_tv");
        Activity compile = AppFlow.next();
        ((CompileView) AppFlow.view(compile, "add_content_ed")).setText("术后康复指导");
        AppFlow.click(compile, "mdoc_art_voice_tv");
        Activity voice = AppFlow.next();
        // Position -1 is the voice list's header, which holds the record button; it is tapped
        // twice with six seconds of main looper time between, then its save button asks for a name
        // in a dialog.
        clickRow(voice, "lv", -1, "article_record_state_iv");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        clickRow(voice, "lv", -1, "article_record_state_iv");
        clickRow(voice, "lv", -1, "article_record_save_tv");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_input_et)).setText("康复讲解");
        clickInDialog(voice, "dialog_confirm_tv");
        // The test host's recorder writes nothing: the clip is put where the app recorded it.
        MediaData recorded = (MediaData) ((ListView) AppFlow.view(voice, "lv")).getAdapter().getItem(1);
        // A short file is written at the recorded path so the upload has content to send.
        Files.write(new File(recorded.mediaPath).toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
        // Robolectric's media player prepares only data sources it has info for; this gives the
        // clip a 60000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recorded.mediaPath), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Position 0 plus the one header is the same row as adapter item 1; its send button starts
        // the upload.
        clickRow(voice, "lv", 0, "voice_send_tv");
        await(() -> !server.store.collection("attachment").isEmpty());
        // Two seconds of looper time let the screens act on the upload's answer before the article
        // list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the voice plays in the article, and its bar takes a drag: dragged to its end, the voice goes on from there
        clickRow(compile, "mdoc_art_rv", 1, "article_voice_iv");
        // The row is fetched again after the tap's layout; the seek bar is dragged from x 10 to
        // its full width.
        dragToItsEnd(row(compile, "mdoc_art_rv", 1).findViewById(R.id.article_voice_sb));
        // Fetched once more so the schedule text is read after the drag's 600 ms of looper time.
        TextView place = row(compile, "mdoc_art_rv", 1).findViewById(R.id.article_voice_schedule_tv);
        // At the bar's end the shown position must equal the clip's full length as
        // DateUtile.formatSeconds writes it.
        assertEquals(DateUtile.formatSeconds(recorded.mediaLength), place.getText().toString());
        AppFlow.click(compile, "bar_right_tv");
        clickInPopup(compile, "art_issue_tv");
        await(() -> server.store.find("article", "title", "术后康复指导") != null);
        List<Map<String, Object>> parts = (List<Map<String, Object>>) server.store.find("article", "title", "术后康复指导").get("contentApps");
        // The published article must carry an AUDIO part whose content ends in .amr.
        assertTrue(parts.toString(), parts.stream().anyMatch(p -> "AUDIO".equals(p.get("contentType"))
                && String.valueOf(p.get("content")).endsWith(".amr")));
    }

    /** A camera app that records but hands back no address (as many do): the clip still goes on to the video screen. */
    @Test
    public void videoRecordedWithoutAnAddressGoesOnToTheVideoScreen() throws Exception {
        // Camera and storage permissions let the camera choice go on to starting the camera
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Permissions.storagePermissions[0], Permissions.storagePermissions[1]);
        Activity articles = fromHome("home_me_article_ll");
        AppFlow.click(articles, "article_add_tv");
        clickInPopup(articles, "art_write_tv");
        Activity compile = AppFlow.next();
        AppFlow.click(compile, "mdoc_art_video_tv");
        clickInPopup(compile, "art_video_camera_tv");
        // The camera app's start is read from the shadow application, so no camera runs.
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The result comes back OK with an empty Intent, carrying no data address, and the screen
        // must still start the video screen next.
        shadowOf(compile).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoadingVideoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void articleFromALinkIsAddedAndNeedsAWebAddress() throws Exception {
        Activity articles = fromHome("home_me_article_ll");
        AppFlow.click(articles, "article_add_tv");
        clickInPopup(articles, "art_url_tv");
        Activity url = AppFlow.next();
        // A link with the ftp scheme is refused with a toast before anything is sent.
        AppFlow.type(url, "url_et", "ftp://example");
        AppFlow.click(url, "bar_right_tv");
        assertEquals("请输入正确的网址", AppFlow.awaitToast());
        // An https link passes, and a dialog asking for the title opens next.
        AppFlow.type(url, "url_et", "https://example.org/flu");
        AppFlow.click(url, "bar_right_tv");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.url_et)).setText("流感季节防护要点");
        // Publishing from the dialog stores the article with the link as its content and the typed
        // text as its title.
        clickInDialog(url, "url_compile_issue_tv");
        await(() -> server.store.find("article", "title", "流感季节防护要点") != null);
        assertEquals("https://example.org/flu", server.store.find("article", "title", "流感季节防护要点").get("content"));
    }

    @Test
    public void detailShowsTheArticleAndItsGradeIsTurnedOff() throws Exception {
        Activity articles = fromHome("home_me_article_ll");
        clickRow(articles, "view_rv", 0, null);
        Activity detail = AppFlow.awaitNext();
        // Waiting on the title lets the detail load; the read label must then be shown with it.
        assertTrue(awaitText(detail, "冬季如何预防感冒").contains("阅读"));
        AppFlow.click(detail, "bar_right_tv");
        // The detail menu's recommend option switches the grade off for art1 on the server.
        clickInPopup(detail, "art_recommand_tv");
        // Objects.equals stays false, not a failure, while isGrade is still unset or true.
        await(() -> java.util.Objects.equals(false, server.store.find("article", "id", "art1").get("isGrade")));
        assertEquals(false, server.store.find("article", "id", "art1").get("isGrade"));
    }
}
