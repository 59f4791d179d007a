package dranodor.ui.pages;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.app.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import brirolin.ConsultFlow;
import dranodor.DocScreens;
import dranodor.ui.activity.MDocQRcodeActivity;
import dranodor.ui.activity.article.MDocArtComplieUrlActivity;
import modulebase.utile.other.Permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The doctor's home tab: the dashboard, the new-content menu and the QR code. */
@RunWith(RobolectricTestRunner.class)
public class MDocHomePageTest extends DocScreens {

    @Test
    public void dashboardShowsTheDoctorsStatsAndPlatformNotices() throws Exception {
        Activity main = AppFlow.loginAs(AppFlow.DOC_PHONE);
        String texts = AppFlow.texts(main);
        assertTrue(texts, texts.contains("张明\n4.9\n"));
        // article reads (12), audio plays (20) and album photos (2) as the seed gives them
        assertEquals("12", ((android.widget.TextView) AppFlow.view(main, "home_doc_article_number_tv")).getText().toString());
        assertEquals("20", ((android.widget.TextView) AppFlow.view(main, "home_doc_audio_number_tv")).getText().toString());
        assertEquals("2", ((android.widget.TextView) AppFlow.view(main, "home_doc_album_num_tv")).getText().toString());
        // four consults taken on, two of them answered within 48 hours
        assertEquals("4", ((android.widget.TextView) AppFlow.view(main, "home_doc_service_number_tv")).getText().toString());
        assertTrue(texts, texts.contains("48小时回复率：50.0%"));
        assertTrue(texts.contains("图文问诊回复时限调整"));
    }

    @Test
    public void unreadBadgesCountTheWaitingConsultsAndDropWhenOneIsAccepted() throws Exception {
        Activity main = AppFlow.loginAs(AppFlow.DOC_PHONE);
        // waiting in the seed: a picture and a follow-up consult (the picture list holds both), a video, a follow-up
        assertEquals("2", badge(main, "unread_image_tv"));
        assertEquals("1", badge(main, "unread_video_image_tv"));
        assertEquals("1", badge(main, "unread_continuation_image_tv"));
        // the three plus requests not yet opened
        assertEquals("3", badge(main, "unread_my_team_tv"));
        AppFlow.click(main, "home_image_text_tv");
        Activity details = ConsultFlow.open(AppFlow.awaitNext(), "最近一周总是咳嗽，夜间加重，需要吃什么药？");
        AppFlow.click(details, "consult_me_answer_tv");
        // the list asks for its counts again, and the home tab shows them
        assertEquals("1", badge(main, "unread_image_tv"));
    }

    /** The badge's count, or "" while it is hidden. */
    private static String badge(Activity main, String idName) {
        TextView badge = (TextView) AppFlow.view(main, idName);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    @Test
    public void newContentMenuOpensTheLinkArticleScreen() throws Exception {
        Activity main = AppFlow.loginAs(AppFlow.DOC_PHONE);
        AppFlow.click(main, "home_me_new_content_tv");
        clickInPopup(main, "imp_article_tv");
        assertTrue(AppFlow.next() instanceof MDocArtComplieUrlActivity);
    }

    @Test
    public void qrCodeScreenShowsTheDoctorsCardAndSavesIt() throws Exception {
        Activity qr = fromHome("home_my_qrCode_iv");
        assertTrue(qr instanceof MDocQRcodeActivity);
        assertTrue(awaitText(qr, "张明").contains("张明"));
        Shadows.shadowOf(qr.getApplication()).grantPermissions(Permissions.storagePermissions);
        AppFlow.click(qr, "share_save_iv_tv");
        assertTrue(AppFlow.awaitToast(), AppFlow.awaitToast().startsWith("名片保存在："));
    }
}
