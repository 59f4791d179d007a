/*
 * Shows one doctor's article in a web view, with a header of the author's details and, for native
 * articles, a bar with title, recommended mark, date and read count. Each intent supplies an
 * article id, which goes to the detail manager before a request is sent. Results come back through
 * onBack by code: 600 loaded, 601 deleted, 602 recommend toggled, and any other code is treated as
 * a failure. Owner actions from the settings popup and the delete dialog go through the same
 * manager and come back as 601 or 602. Each outcome is broadcast as an ArtEvent addressed to
 * MDocArticlesActivity.
 */
package dranodor.ui.activity.article;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.utile.time.DateUtile;

import modulebase.net.common.MBaseUrlManger;
import modulebase.net.res.user.Doc;
import modulebase.ui.activity.MBaseWebActivity;
import modulebase.ui.view.web.WebViewFly;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DefaultData;
import modulebase.utile.other.WXShareManager;

import dranodor.R;
import dranodor.net.manager.article.ArtDetailManager;
import dranodor.net.res.article.DocArticle;
import dranodor.net.res.article.DocArticleVo;
import dranodor.net.res.doc.SysDoc;
import dranodor.ui.event.ArtEvent;
import dranodor.ui.win.popup.PopupArtSetting;
import dranodor.ui.win.popup.PopupShare;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MDocArtDetailActivity extends MBaseWebActivity {
    ImageView docAvterIv;
    TextView docNameTv;
    TextView docTitleTv;
    TextView docHosTv;
    TextView docDeptTv;
    LinearLayout artBarLl;
    TextView artTitleTv;
    TextView artRecommandTv;
    TextView artTimeTv;
    TextView readNumTv;
    LinearLayout contentLt;
    /**
     * Article id read from the "arg0" extra, replaced on every onNewIntent.
     */
    String artid;

    ArtDetailManager artDetailManager;
    /**
     * Set by the 600 result; the share, setting and dialog handlers read it, so they depend on a
     * load having completed.
     */
    DocArticleVo articleVo;
    SysDoc sysDoc;

    PopupArtSetting popupArtSetting;//设置
    /**
     * Share popup, built on the first optionSecondary call and reused afterwards.
     */
    PopupShare popupWindows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_art_detail, true);
        setBarTvText(1, "文章详情");
        setBarColor();
        setBarBack();
        contentLt = (LinearLayout) findViewById(R.id.content_lt);

        docAvterIv = findViewById(R.id.doc_avter_iv);
        docNameTv = findViewById(R.id.doc_name_tv);
        docTitleTv = findViewById(R.id.doc_title_tv);
        docHosTv = findViewById(R.id.doc_hos_tv);
        docDeptTv = findViewById(R.id.doc_dept_tv);
        artBarLl = (LinearLayout) findViewById(R.id.art_bar_ll);
        artTitleTv = findViewById(R.id.art_title_tv);
        artRecommandTv = findViewById(R.id.art_recommand_tv);
        artTimeTv = findViewById(R.id.art_time_tv);
        readNumTv = findViewById(R.id.read_num_tv);

        // The follow button is hidden on this screen.
        findViewById(R.id.doc_focus_tv).setVisibility(View.GONE);
        // The article bar stays hidden until setArtData finds an APP article.
        artBarLl.setVisibility(View.GONE);
        WebViewFly webViewFly = (WebViewFly) findViewById(R.id.webview);
        // The bar is handed to the web view as its head before setWebView, so setArtData later
        // only toggles its visibility and texts.
        webViewFly.setWebViewHead(artBarLl);
        setWebView(webViewFly);
        popupArtSetting = new PopupArtSetting(this);
        popupArtSetting.setOnPopupBackListener(this);
        artDetailManager = new ArtDetailManager(this);
        // The first launch goes through onNewIntent so that it shares one load path with later
        // intents; the manager must already exist at this point.
        onNewIntent(getIntent());
        // Registered after the first request is sent and unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The intent goes to refreshIntent before "arg0" is read, because getStringExtra takes no
        // intent argument.
        refreshIntent(intent);
        artid = getStringExtra("arg0");
        // loadDetail receives the id, and the request itself is sent by doRequest two lines below,
        // after loadingRest.
        artDetailManager.loadDetail(artid, true);
        loadingRest();
        doRequest();
    }

    @Override
    protected void option() {
        //设置
        popupArtSetting.showAsDropDown(getBarView(2));
    }

    @Override
    protected void doRequest() {
        // Called from onNewIntent and from the type 3 ArtEvent handler.
        artDetailManager.doRequest();
    }

    private void setDocData() {
        // DefaultData picks a gender-based default icon, which is passed along with the avatar
        // address.
        ImageLoadingUtile.loadImage(this, sysDoc.docAvatar, DefaultData.getDocDefaultIcon(sysDoc.docGender), docAvterIv);
        docNameTv.setText(sysDoc.docName);
        docTitleTv.setText(sysDoc.docTitle);
        docHosTv.setText(sysDoc.hosName);
        docDeptTv.setText(sysDoc.deptName);
    }

    @Override
    protected void optionSecondary() {
        if (popupWindows == null) {
            popupWindows = new PopupShare(this);
            popupWindows.setOnPopupBackListener(this);
        }
        popupWindows.showAtGravity(Gravity.BOTTOM);
    }

    private void setArtData() {
        // With no detail or no article, the bar and content are left as they are, although
        // setDocData has already filled the header.
        if (articleVo==null||articleVo.docArticle==null){
            return;
        }
        Doc doc = application.getDoc();
        // Ownership is decided by comparing the signed-in doctor's id with the author's id; only
        // the owner gets the settings icon in slot 2.
        if (doc != null && doc.id.equals(articleVo.userDocVO.id)) {
            setBarTvText(2, R.mipmap.art_setting);
            setBarTvText(3, 0xFF0893FF, "分享");
        } else {
            // A non-owner gets only the share label, spelled here with a trailing full-width
            // space.
            setBarTvText(3, 0xFF0893FF, "分享　");
        }

        DocArticle docArticle = articleVo.docArticle;
        String content = articleVo.articleContent;
        // The settings popup is given the current recommend state so that its toggle matches.
        popupArtSetting.setRecommended(docArticle.isGrade);
        String articleType;
        // A null type is mapped to "" because a switch on a null String throws
        // NullPointerException; "" matches no case, so nothing loads.
        if (docArticle.articleType == null) {
            articleType = "";
        } else {
            articleType = docArticle.articleType;
        }
        switch (articleType) {
            // HTML: the page address is the article base URL plus the id, and the native bar stays
            // hidden.
            case "HTML":
                artBarLl.setVisibility(View.GONE);
                setLoadingUrl(MBaseUrlManger.getArticleUrl() + docArticle.id);
                break;
            // APP: the native bar is filled first, so readTimes 12 shows as "12阅读" and the date as
            // month-day, and then the same base-plus-id page loads.
            case "APP":
                artTitleTv.setText(docArticle.title);
                artRecommandTv.setVisibility(docArticle.isGrade ? View.VISIBLE : View.GONE);
                artTimeTv.setText(DateUtile.formatDate(docArticle.getTime(), "MM-dd"));
                readNumTv.setText(docArticle.readTimes + "阅读");
                setLoadingUrl(MBaseUrlManger.getArticleUrl() + docArticle.id);
                artBarLl.setVisibility(View.VISIBLE);
                break;
            // URL: articleContent is itself the address to load, not the base URL plus id.
            case "URL":
                setLoadingUrl(content);
                artBarLl.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onBack(int what, Object object, String error, String tag) {
        switch (what) {
            case 600://加载
                // The author is taken from the detail, and the header is filled before setArtData
                // so that it appears even when setArtData returns early.
                articleVo = (DocArticleVo) object;
                sysDoc = articleVo.userDocVO;
                setDocData();
                setArtData();
                loadingSucceed();
                // Type 5 carries the loaded article; MDocArticlesActivity passes it on to both of
                // its pages.
                ArtEvent loadedEvent = new ArtEvent();
                loadedEvent.type = 5;
                loadedEvent.article = articleVo.docArticle;
                loadedEvent.cls = MDocArticlesActivity.class;
                EventBus.getDefault().post(loadedEvent);
                break;
            case 601://删除
                // Type 2 reports the deleted article, and the screen then closes because nothing
                // is left to show.
                ArtEvent deletedEvent = new ArtEvent();
                deletedEvent.type = 2;
                deletedEvent.article = articleVo.docArticle;
                deletedEvent.cls = MDocArticlesActivity.class;
                EventBus.getDefault().post(deletedEvent);
                finish();
                break;
            case 602://推荐
                DocArticle docArticle = articleVo.docArticle;
                // The flag is flipped locally instead of reloading; for example, true becomes
                // false, which hides the recommended mark and updates the popup before a type 4
                // event is posted.
                boolean isGrade = !docArticle.isGrade;
                docArticle.isGrade = isGrade;
                artRecommandTv.setVisibility(isGrade ? View.VISIBLE : View.GONE);
                popupArtSetting.setRecommended(isGrade);

                ArtEvent event = new ArtEvent();
                event.type = 4;
                event.article = docArticle;
                event.cls = MDocArticlesActivity.class;
                EventBus.getDefault().post(event);
                break;
            default:
                // Every code other than 600 to 602 shows the failed-loading state.
                loadingFailed();
                break;
        }
        // Dismisses the progress dialog opened by onSetting or onDialogBack; it runs for every
        // code.
        dialogDismiss();
        // The parent receives an empty tag, not the one that arrived.
        super.onBack(what, object, error, "");
    }

    @Override
    public void onPopupBack(int popup, int index, Object object) {
        // popup 100 goes to settings handling and 101 to sharing. Other values are ignored.
        switch (popup) {
            case 100:
                onSetting(index);
                break;
            case 101:
                onShare(index);
                break;
        }
    }

    /*分享*/
    private void onShare(int position) {
        switch (position) {
            case 1:
                // Position 1 shares to the timeline. The remark becomes a fixed label for URL
                // articles and is cut to 30 characters, so a 45-character remark keeps its first
                // 30. An empty remark falls back to a phrase built from the hospital and doctor
                // names.
                String urlCircle = MBaseUrlManger.getArticleUrl() + articleVo.docArticle.id;
                String remarkCircle = articleVo.docArticle.remark;
                if ("URL".equals(articleVo.docArticle.articleType)) {
                    remarkCircle = "[网页文章]";
                }
                if (!TextUtils.isEmpty(remarkCircle) && remarkCircle.length() > 30) {
                    remarkCircle = remarkCircle.substring(0, 30);
                }
                SysDoc docCircle = articleVo.userDocVO;
                if (TextUtils.isEmpty(remarkCircle)) {
                    remarkCircle = "听听" + docCircle.hosName + " " + docCircle.docName + " 怎么说";
                }
                WXShareManager.getInstance().shareWebToTimeline(this, articleVo.docArticle.title, remarkCircle, urlCircle, docCircle.docAvatar, DefaultData.getDocDefaultIcon(docCircle.docGender));
                break;
            // Position 2 applies the same remark rules but sends to a chat session instead of the
            // timeline.
            case 2:
                String urlFriend = MBaseUrlManger.getArticleUrl() + articleVo.docArticle.id;
                String remarkFriend = articleVo.docArticle.remark;
                if ("URL".equals(articleVo.docArticle.articleType)) {
                    remarkFriend = "[网页文章]";
                }
                if (!TextUtils.isEmpty(remarkFriend) && remarkFriend.length() > 30) {
                    remarkFriend = remarkFriend.substring(0, 30);
                }
                SysDoc docFriend = articleVo.userDocVO;
                if (TextUtils.isEmpty(remarkFriend)) {
                    remarkFriend = "听听" + docFriend.hosName + " " + docFriend.docName + " 怎么说";
                }
                WXShareManager.getInstance().shareWebToSession(this, articleVo.docArticle.title, remarkFriend, urlFriend, docFriend.docAvatar, DefaultData.getDocDefaultIcon(docFriend.docGender));
                break;
        }
    }

    /*设置*/
    private void onSetting(int position) {
        switch (position) {
            case 1://推荐设置
                // Asks for the opposite of the current flag; the local flag changes only when code
                // 602 arrives in onBack.
                DocArticle docArticle = articleVo.docArticle;
                boolean isGrade = docArticle.isGrade;
                artDetailManager.modifyGrade(docArticle.id, !isGrade);
                dialogShow();
                artDetailManager.doRequest();
                break;
            case 2://编辑
                // Only APP articles can be edited; HTML, URL or null types get the warning dialog
                // instead.
                if (!"APP".equals(articleVo.docArticle.articleType)) {
                    showWarnDialog();
                    return;
                }
                // The editor receives the whole detail object.
                ActivityUtile.startActivityWithBean(MDocArtCompileActivity.class, articleVo);
                break;
            case 3://删除
                onArtDelete();
                break;
        }
    }

    /**
     * One dialog serves both the delete confirmation and the edit warning; it is created once with
     * this activity as its listener and reconfigured before each show.
     */
    private DialogHint dialogHint;

    public void onArtDelete() {
        if (dialogHint == null) {
            dialogHint = new DialogHint(this);
            dialogHint.setTextGravity(Gravity.CENTER);
            dialogHint.setBackListener(this);
        }
        // Two-button form: the cancel label in dark gray and the delete label in red.
        dialogHint.setShowAllButton(false);
        dialogHint.setAllTexts("删除文章", "文章删除后将无法找回", "取消", "删除");
        dialogHint.setButtonColors(0xFF333333, 0xFFFF0101);
        dialogHint.show();
    }

    private void showWarnDialog() {
        if (dialogHint == null) {
            dialogHint = new DialogHint(this);
            dialogHint.setTextGravity(Gravity.CENTER);
            dialogHint.setBackListener(this);
        }
        // Single-button form with only the acknowledgement text.
        dialogHint.setShowAllButton(true);
        dialogHint.setMessageText("很抱歉，网址导入的文章暂无法编辑");
        dialogHint.setAllText("我知道了");
        dialogHint.show();
    }
    @Override
    public void onDialogBack(int dialog, int index, String... values) {
        // Only index == 2 starts deletion. Its result comes back as code 601.
        if (index == 2) {
            // Once the delete request is set up it is sent at once, and the progress dialog shown
            // next is closed in onBack.
            artDetailManager.deleteArticle(articleVo.docArticle.id);
            artDetailManager.doRequest();
            dialogShow();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ArtEvent event) {
        // Events whose tag does not match this class name are ignored.
        if (!event.toCompareTag(getClass().getName())){
            return;
        }
        switch (event.type) {
            // Only type 3 triggers a reload; every other type is ignored.
            case 3://刷新
                doRequest();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
