/*
 * Hosts a WebViewFly inside a screen with a normal title bar. A subclass passes the view to
 * setWebView, which applies the settings, registers the WebClient callbacks and drops the loading
 * layer. The subclass then loads content through setLoadingUrl or setLoadingHtmlData. When a page
 * asks for a file, a gallery pick starts, and its result returns through onActivityResult to the
 * web view. When an image is long-pressed, its base64 data is decoded and handed to onBitmap. The
 * webView field is set only by setWebView, so every other method that uses it needs that call
 * first.
 */
package modulebase.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import modulebase.net.common.MBaseUrlManger;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.web.WebViewFly;
import modulebase.utile.image.ImageUtile;
import modulebase.utile.other.DLog;

public class MBaseWebActivity extends MBaseNormalBar {
    /**
     * Tags the gallery pick so onActivityResult can route its result to the web view; results with
     * any other request code pass through the switch untouched.
     */
    private static final int REQUEST_CODE_PICK_PHOTO = 12;
    /**
     * Null until setWebView stores a non-null view; the back, load, settings and JavaScript
     * methods dereference it without a check.
     */
    private WebViewFly webView;
    /** The H5 pages are served beside the gateway (setting gateway.url). */
    public String URL = MBaseUrlManger.getBaseUrl();
    private String urlTest="https://www.duba.com";
    private String urlTest1="https://html5.partner.example/assets/eyewear/?comefrom=app";
    private String urlTest2="http://test-wx.medapp.example/mingshiyanke_test/?versin=1.0.112#/doc/article/5b641ed8e4b07be1883c3797";

    @Override
    public void onBackPressed(){
        // Back steps through in-page history first; only when no earlier page exists does the
        // activity's normal back handling run.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onBackBar() {
        // The bar's back button closes the screen at once, skipping the page history that the
        // hardware back key walks.
        finish();
    }

    @Override
    protected void onDestroy() {
        // setWebView returns early on a null view, so the field may still be null when the screen
        // is destroyed.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView.clearCache(true);
            webView.clearHistory();
        }
        super.onDestroy();
    }

    /**
     * 配置web显示
     *
     * @param view
     */
    protected void setWebView(WebViewFly view) {
        if (view == null) return;
        this.webView = view;
        setSetting();
        setBarBackClose();
        // The web view shows its own progress, so the screen's loading layer goes at once.
        loadingSucceed();
    }

    /**
     * 配置Webview设置
     */
    protected void setSetting() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDefaultTextEncodingName("UTF -8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);  //加载图片
        // Compatibility mode lets an HTTPS page load some HTTP content; the setter only exists
        // from API 21, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets page audio and video start without a tap first.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        //缓存设置
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes, an 8 MB cap on the page application cache.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCachePath(getApplication().getCacheDir().getAbsolutePath());
        webSettings.setDomStorageEnabled(true);  //设置H5的缓存打开,默认关闭
        // Routes file-chooser, image long-press and title events from the view to the inner
        // WebClient.
        webView.setOnWebClient(new WebClient());
    }

    /**
     * 地址资源加载
     *
     * @param url 地址
     */
    protected void setLoadingUrl(String url) {
        webView.loadUrl(url);       //地址
    }

    /**
     * HTML数据加载
     *
     * @param data html 源码
     */
    protected void setLoadingHtmlData(String data) {
        // The prepended rule makes every img borderless and as wide as the page, so large images
        // shrink to the screen width.
        String head = "<style>img{border:0;width:100%;}</style>";
        data = head + data;
        // With a null base URL, relative links and resources in the markup have no server to
        // resolve against.
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);       //本地数据
    }

    /**
     * 用于Android4.4以上的调用JS回调方法
     */
    @RequiresApi
    protected void onCallJs19() {    //Android 4.4以后的调用
        // evaluateJavascript runs callJS() in the page and hands its return value, JSON-encoded,
        // to the callback; onJsResult here does nothing with it.
        webView.evaluateJavascript("javascript:callJS()", new ValueCallback() {
            public void onReceiveValue(Object s) {
                onJsResult((String) s);
            }

            public void onJsResult(String s) {
            }
        });
    }

    /**
     * 用于Android4.4以前的调用
     */
    protected void onCallJs() {  //Android4.4以前的调用
        // A javascript: URL runs the function but gives no return value back, unlike onCallJs19.
        webView.loadUrl("javascript:callJS()");
    }

    /**
     * 暴露本方法 js可以调用Android端的内容
     *
     * @param o 要调用的类的内容
     */
    @SuppressLint("AddJavascriptInterface")
    protected void onJsCallAndroid(Object o) {
        // Page script reaches the object's methods through the global name "android"; from API 17
        // only methods marked @JavascriptInterface are exposed.
        webView.addJavascriptInterface(o, "android");
    }

    /**
     * 获取相册返回路径
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so a cancelled pick also reaches setWebData, usually with
        // null data.
        switch (requestCode) {
            case REQUEST_CODE_PICK_PHOTO:
                webView.setWebData(data);
                break;
        }
    }

    /**
     * Receives WebViewFly's page events and turns them into activity actions: a gallery pick, a
     * decoded bitmap, and a title that is ignored.
     */
    class WebClient implements WebViewFly.OnWebClient {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // 从相册选择
            Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(openAlbumIntent, REQUEST_CODE_PICK_PHOTO);
            // Returning true claims the request; the chosen image comes back later through
            // onActivityResult.
            return true;
        }

        @Override
        public void onImageLongClick(String data) {
            DLog.log("保存的图片", data);
            // Strips a JPEG or PNG data-URI prefix, so "data:image/png;base64,AAAA" becomes
            // "AAAA"; other image types keep their prefix.
            data = data.replace("data:image/jpeg;base64,", "").replace("data:image/png;base64,", "");
            DLog.log("保存的图片", data);
            Bitmap bitmap = ImageUtile.decodeBase64(data);
            onBitmap(bitmap);
        }

        @Override
        public void onTitleReceived(String title) {

        }
    }

    /**
     * Subclass hook for a long-pressed image after decoding; the default does nothing.
     */
    protected void onBitmap(Bitmap bitmap) {

    }
}
