/*
 * Adds an outside web article to the article list by its address. The user types a link or taps
 * the clipboard suggestion made in onResume. The bar option checks the link's prefix and opens
 * MDocDialogCompileUrl, and confirming it sends the dialog's value and the link through
 * ArtCompileManager. On result 77810 the screen posts an ArtEvent of type 6, opens the article's
 * detail and closes.
 */
package dranodor.ui.activity.article;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.library.baseui.utile.other.StringUtile;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import dranodor.R;
import dranodor.net.manager.article.ArtCompileManager;
import dranodor.net.res.article.DocArticleVo;
import dranodor.ui.event.ArtEvent;
import dranodor.ui.win.dialog.MDocDialogCompileUrl;

import org.greenrobot.eventbus.EventBus;

public class MDocArtComplieUrlActivity extends MBaseNormalBar {

    private EditText urlEt;
    private TextView urlHintTv, urlForecastTv;
    private MDocDialogCompileUrl dialogCompileUrl;
    /**
     * Created in onCreate rather than on demand, because onDialogBack calls it without a null
     * check.
     */
    private ArtCompileManager addArtManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_art_complie_url);

        setBarTvText(2, "下一步");
        setBarTvText(1, "我的文章");
        setBarTvText(0, 0xff999999, "取消");

        urlHintTv = (TextView) findViewById(R.id.url_hint_tv);
        urlEt = (EditText) findViewById(R.id.url_et);
        urlForecastTv = (TextView) findViewById(R.id.url_forecast_tv);
        urlForecastTv.setOnClickListener(this);

        addArtManager = new ArtCompileManager(this);

        String msg = "您可以把网站、微信里的文章添加到您的文章库。请把该文章的网页链接添加到下方输入框。";
        // Colors a fixed character range of msg, so any change to msg's wording moves the colored
        // part.
        Spanned urlHtml = StringUtile.colorSpan("#fff516", msg, 27, 32);
        urlHintTv.setText(urlHtml);
    }

    @Override
    protected void option() {
        String urlStr = urlEt.getText().toString();
        if (TextUtils.isEmpty(urlStr)) {
            ToastUtile.showShortToast("请输入网址");
            return;
        }

        // flag 网路是否符合格式
        boolean flag = false;// 符合是
        flag |= urlStr.startsWith("https");
        flag |= urlStr.startsWith("http");
        flag |= urlStr.startsWith("www");
        if (!flag) {
            ToastUtile.showShortToast("请输入正确的网址");
            return;
        }

        if (dialogCompileUrl == null) {
            dialogCompileUrl = new MDocDialogCompileUrl(this);
            dialogCompileUrl.setBackListener(this);
        }
        // The dialog is built once and reused, and it gets the current link each time it is shown.
        dialogCompileUrl.setUrl(urlStr);
        dialogCompileUrl.show();
    }


    /**
     * 预测用户的复制链接
     */
    private String urlForecast;

    @Override
    protected void onResume() {
        super.onResume();

        // 检查剪切板内容
        ClipboardManager cbm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the clipboard each time the screen comes back into view. Only the first item whose
        // text starts with "http" or "www" becomes the suggestion; if none match, any earlier
        // suggestion and its visibility stay as they were.
        ClipData clipData = cbm.getPrimaryClip(); // 获取剪切板的内容
        if (clipData == null) {
            return;
        }

        int itemCount = clipData.getItemCount();
        if (itemCount == 0) {
            return;
        }


        for (int i = 0; i < itemCount; i++) {
            ClipData.Item item = clipData.getItemAt(i);
            CharSequence itemText = item.getText();
            if (itemText == null) {
                continue;
            }
            String urlStr = itemText.toString();

            if (TextUtils.isEmpty(urlStr)) {
                continue;
            }

            // flag 网路是否符合格式
            boolean flag = urlStr.startsWith("http");
            flag |= urlStr.startsWith("www");
            if (flag) {
                // 提供个默认的预测
                urlForecast = urlStr;

                String msg = "您可能要粘贴的链接：\n" + urlStr;
                urlForecastTv.setText(msg);
                urlForecastTv.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    @Override
    public void onDialogBack(int dialog, int index, String... values) {
        // Only index 2 submits; the progress dialog is shown before the request and dismissed at
        // the start of onBack.
        if (index == 2) {
            String urlStr = urlEt.getText().toString();
            // values[0] comes from the dialog, and the URL is read again from the input field.
            addArtManager.submitUrlArticle(values[0], urlStr);
            dialogShow();
            addArtManager.doRequest();
        }
    }

    @Override
    protected void onClick(int id) {
        //预测
        if (id == R.id.url_forecast_tv) {
            // Copies the suggestion into the field and hides it; it shows again on the next resume
            // if the clipboard still holds a link.
            urlEt.setText(urlForecast);
            urlForecastTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBack(int what, Object obj, String msg, String tag) {
        // Dismisses the progress dialog first, for every result code.
        dialogDismiss();
        // Only 77810 gets handling here; every other code goes straight to the base class.
        switch (what) {
            case 77810:
                DocArticleVo vo = (DocArticleVo) obj;
                ArtEvent artEvent = new ArtEvent();
                artEvent.cls = MDocArticlesActivity.class;
                artEvent.article = vo.docArticle;

                artEvent.type = 6;
                EventBus.getDefault().post(artEvent);

                ActivityUtile.startActivity(MDocArtDetailActivity.class, new String[]{vo.docArticle.id});
                finish();
                break;
        }
        super.onBack(what, obj, msg, tag);
    }
}
