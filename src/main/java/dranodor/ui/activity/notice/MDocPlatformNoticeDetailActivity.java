/*
 * Shows one platform notice in a web view. The InformationNews passed as the "bean" extra supplies
 * the id, and PlatformNoticeDetailManager fetches the full record. On code 300 the fetched record
 * replaces the extra, a NoticeEvent tells the list page to reload, and setNoticeDetail renders a
 * header line plus the content. A "URL" news type loads the content as a web address, and "NEWS"
 * loads it as HTML.
 */
package dranodor.ui.activity.notice;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.utile.time.DateUtile;

import modulebase.net.res.InformationNews;
import modulebase.ui.activity.MBaseWebActivity;
import modulebase.ui.view.web.WebViewFly;

import dranodor.R;
import dranodor.net.manager.notice.PlatformNoticeDetailManager;
import dranodor.ui.event.NoticeEvent;

import org.greenrobot.eventbus.EventBus;

//平台公告详细
public class MDocPlatformNoticeDetailActivity extends MBaseWebActivity {

    private InformationNews informationNews;


    private WebViewFly webView;
    private PlatformNoticeDetailManager detailManager;
    private TextView titleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mdoc_platform_notice_detail, true);
        setBarTvText(1, "公告详情");
        setBarColor();
        setBarBack();
        titleTv = (TextView) findViewById(R.id.title_tv);
        webView = (WebViewFly) findViewById(R.id.webview);
        informationNews = (InformationNews) getObjectExtra("bean");
        setWebView(webView);
        doRequest();
    }

    @Override
    protected void doRequest() {
        // A new manager is built on every call, so each retry starts a fresh request.
        detailManager = new PlatformNoticeDetailManager(this);
        detailManager.setId(informationNews.id);
        detailManager.doRequest();
    }

    private void setNoticeDetail() {
        if (informationNews == null) return;

        Integer readTimes = informationNews.getViewCount();
        titleTv.setVisibility(View.VISIBLE);
        // Builds the header from the view count, the creation time in DateUtile.DATE_FORMAT, and
        // the author. For example, a count of 12 gives "12阅读" followed by the date, a bar and the
        // author name.
        titleTv.setText(readTimes + "阅读   "
                + DateUtile.formatDate(informationNews.createTime, DateUtile.DATE_FORMAT) + "    |    " + informationNews.authorName);
        // Any other newsType loads no content, but the page is still marked as loaded.
        switch (informationNews.newsType) {
            case "URL":
                setLoadingUrl(informationNews.content);
                break;
            case "NEWS":
                setLoadingHtmlData(informationNews.content);
                break;
        }
        loadingSucceed();
    }

    @Override
    public void onBack(int what, Object o, String hint, String tag) {
        switch (what) {
            case 300:
                // A null result marks the page failed and posts no event to the list.
                if (o == null) {
                    loadingFailed();
                } else {
                    informationNews = (InformationNews) o;
                    NoticeEvent noticeEvent = new NoticeEvent();
                    noticeEvent.cls = MDocPlatformNoticeActivity.class;
                    EventBus.getDefault().post(noticeEvent);
                    // The web view is set up again before the fetched content is loaded into it.
                    setWebView(webView);
                    setNoticeDetail();
                }
                break;
            default:
                loadingFailed();
                break;
        }
        super.onBack(what, o, hint, tag);
    }
}
