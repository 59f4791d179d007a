/*
 * Reads an MBaseWeb extra named "bean" and uses its type to choose the content. Type 1 loads the
 * bean's URL. Types 2 and 3 fill an optional heading and message, then load the bean's HTML. Any
 * other type goes to setContentOther for subclasses. Type 2 differs from type 3 only in the layout
 * flag passed to setContentView.
 */
package modulebase.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import basemodule.R;

import com.jalvalio.utiles.Json;

import modulebase.ui.bean.MBaseWeb;
import modulebase.ui.view.web.WebViewFly;
import modulebase.utile.other.DLog;

/**
 * 内置使用的是webFlyView
 */

public class MBaseWebFlyActivity extends MBaseWebActivity {
    private LinearLayout webTitleLl;
    TextView webTitleTv, webMsgTv;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is cast without a check; if it is missing, the null result makes the next line
        // throw.
        MBaseWeb webBean = (MBaseWeb) getObjectExtra("bean");
        type = webBean.type;
        boolean isTakeSpace = true;
        // isTakeSpace is false only for types 1 and 2; type 3 and every other type pass true.
        if (type == 1 || type == 2) isTakeSpace = false;
        setContentView(R.layout.mbase_activity_webview,isTakeSpace);
        setBarColor();
        setBarBack();
        WebViewFly webView = findViewById(R.id.web_view);
        webTitleLl = findViewById(R.id.web_title_ll);
        webTitleTv = findViewById(R.id.web_title_tv);
        webMsgTv = findViewById(R.id.web_msg_tv);
        DLog.log("WebBean:", Json.toJson(webBean));
        String title = webBean.title;
        if (!TextUtils.isEmpty(title)) {
            setBarTvText(1, title);
        }
        // Must run before setContent, because the load methods use the web view that setWebView
        // stores.
        setWebView(webView);
        webView.setWebViewHead(webTitleLl);
        setContent(webBean);
        // Runs after setContent, so the header starts hidden whatever setMsg chose; the same view
        // was passed to setWebViewHead above.
        webTitleLl.setVisibility(View.GONE);
    }

    private void setContent(MBaseWeb webBean) {
        switch (type) {
            case 1:
                webTitleLl.setVisibility(View.GONE);
                setLoadingUrl(webBean.url);
                break;
            case 2:
                setMsg(webBean.webTitle, webBean.webMsg);
                setLoadingHtmlData(webBean.htmlCode);
                break;
            case 3:
                setMsg(webBean.webTitle, webBean.webMsg);
                setLoadingHtmlData(webBean.htmlCode);
                break;
            default:
                setContentOther(webBean);
        }
    }

    private void setMsg(String title, String msg) {
        // A null or empty string hides its TextView; the whole header row hides only when both are
        // empty.
        int titleInt = TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE;
        int msgInt = TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE;
        webTitleTv.setText(title);
        webMsgTv.setText(msg);
        webTitleTv.setVisibility(titleInt);
        webMsgTv.setVisibility(msgInt);
        if (titleInt == View.GONE && msgInt == View.GONE)
            webTitleLl.setVisibility(View.GONE);
        else webTitleLl.setVisibility(View.VISIBLE);
    }

    /**
     * Hook for types other than 1 to 3; the default shows nothing.
     */
    protected void setContentOther(MBaseWeb webBean) {

    }
}
