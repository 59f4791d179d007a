package dranodor.ui.pages;

import android.app.Activity;

import com.app.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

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
        assertTrue(texts.contains("图文问诊回复时限调整"));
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
