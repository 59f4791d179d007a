/*
 * Extends WebView with a collapsible header, a progress bar, and hooks for image long-presses,
 * file uploads and page titles. The inner clients track whether a page is loading and push
 * progress into an attached ProgressView, which hides itself at 100. A header set through
 * setWebViewHead is moved by changing its top padding as the finger drags, either on the header
 * itself or on this view while the page is at its top. A file chooser request keeps its callback
 * until the host passes the result to setWebData.
 */
package modulebase.ui.view.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewFly extends WebView {


    /**
     * Raw screen Y of the last touch, shared by the header listener and onTouchEvent; each MOVE
     * turns the change since this value into a drag offset.
     */
    private int lastTouchY = 0;
    private OnWebClient webClient;

    private View headerView;
    private boolean headerHidden;

    /**
     * Header height in pixels, read lazily because getHeight is 0 until layout. Once it is
     * non-zero it is kept, and it bounds the top padding at minus this value.
     */
    private int headerHeight;
    private boolean pageLoading;
    private ProgressView progressView;
    private String pageTitle;
    private UiHandler uiHandler = new UiHandler();

    public WebViewFly(Context context) {
        // The WebView and init both receive the caller's context.
        super(context);
        init(context);
    }

    public WebViewFly(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebViewFly(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    public void init(Context context) {
        setWebViewClient(new TXWebClient());
        setWebChromeClient(new TXWebChromeClient());

        setOnLongClickListener(new LongClick());
    }

    public void setProgressView(ProgressView progressView) {
        this.progressView = progressView;
    }


    public void setWebViewHead(View head) {
        if (head == null) return;
        headerView = head;
        headerHidden = headerView.getVisibility() == View.GONE;
        headerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (headerHeight == 0) {
                    headerHeight = headerView.getHeight();
                }
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        float rawY = event.getRawY();
                        int offsetY = (int) (rawY - lastTouchY);
                        lastTouchY = (int) rawY;
                        scrollHeader(offsetY);
                        break;
                    }
                }
                // Consuming every event, including DOWN, keeps the following MOVE events coming to
                // this listener.
                return true;
            }
        });
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //如果没有头部,正常拦截
        if (isHeaderGone()) {
            return super.onTouchEvent(event);
        }

        //判断头部和页面是否都在最顶端
        int headPadding = headerView.getPaddingTop();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float rawY = event.getRawY();
                int offsetY = (int) (rawY - lastTouchY);
                lastTouchY = (int) rawY;
                int pageTop = getScrollY();

                //如果头部在顶部,并且不是下拉
                if ((pageTop == 0 && -headPadding == headerHeight) && offsetY < 0) {
                    return super.onTouchEvent(event);
                }
                //如果页面不在顶端,正常处理
                if (pageTop > 0) {
                    return super.onTouchEvent(event);
                }
                //其他情况,处理头部
                scrollHeader(offsetY);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Treats the header as absent while it is null, GONE or not yet laid out, so the header logic
     * in onTouchEvent never runs with a zero height. It also caches the height the first time it
     * reads a non-zero value.
     */
    private boolean isHeaderGone() {
        if (headerView == null || headerView.getVisibility() == GONE) {
            return true;
        } else {
            if (headerHeight == 0) headerHeight = headerView.getHeight();
            return headerHeight == 0;
        }
    }

    /**
     * Adds the drag offset to the header's top padding and clamps the result between minus
     * headerHeight and 0. For example, height 40, padding -10 and offset -50 give -60, which is
     * clamped to -40. The other three paddings are set to 0.
     */
    private void scrollHeader(int offsetY) {
        int headPaddingTop = headerView.getPaddingTop();
        headPaddingTop = (headPaddingTop + offsetY);
        if (headPaddingTop < -headerHeight) headPaddingTop = -headerHeight;
        if (headPaddingTop > 0) headPaddingTop = 0;
        headerView.setPadding(0, headPaddingTop, 0, 0);
    }

    @Override
    public void loadUrl(String url) {
        if (headerView != null) headerHidden = headerView.getVisibility() == GONE;

        super.loadUrl(url);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (headerView != null) headerHidden = headerView.getVisibility() == GONE;
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void goBack() {
        // While a page is still loading, that load is stopped and the bar drops to 1 percent,
        // which makes it visible again before navigating back.
        if (pageLoading) stopLoading();
        if (pageLoading && progressView != null) {
            progressView.setProgress(1);
        }

        super.goBack();
    }

    class TXWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pageLoading = true;

            log("-----开始---------", "url：" + view.getUrl() + " s:" + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            log("-----重定向---------", "url：" + getUrl() + " url:" + url);
            // Returning false lets this WebView load the new URL itself.
            return false;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }



        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            log("-----结束---------", "url：" + view.getUrl() + " s:" + url);
            pageLoading = false;

            // Reaching 100 here hides the bar; if pageTitle is still empty, it takes the URL.
            if (progressView != null) progressView.setProgress(100);
            if (TextUtils.isEmpty(pageTitle)) {
                pageTitle = url;
            }

            log("onPageFinished", "-----------------");
        }

    }

    class UiHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            log("UiHandler", "-----------------");
        }
    }

    class TXWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public View getVideoLoadingProgressView() {
            return super.getVideoLoadingProgressView();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            log("onProgressChanged", "进度" + newProgress + " url:" + view.getUrl());
            super.onProgressChanged(view, newProgress);
            if (newProgress >= 50) uiHandler.sendEmptyMessage(1);

            if (progressView == null) return;
            // While loading, a value of 100 is ignored, so only onPageFinished hides the bar; an
            // unchanged value also skips the redraw.
            if (pageLoading && newProgress == 100) return;
            if (progressView.getProgress() == newProgress) return;
            progressView.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (webClient != null) webClient.onTitleReceived(title);
        }


        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // The callback is kept for setWebData, and the listener decides the return value.
            // Without a listener, true is returned, which tells WebView the request is being
            // handled.
            fileChooserCallback = filePathCallback;
            if (webClient != null) {
                return webClient.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
            return true;
        }
    }

    private ValueCallback fileChooserCallback;

    /**
     * Completes a pending file chooser request from the picker's Intent. A null Intent reports
     * null; otherwise its data Uri is delivered, as an array above API 18 and bare below that. The
     * field is then cleared so each callback is answered once.
     */
    public void setWebData(Intent data) {
        if (fileChooserCallback == null) return;
        if (data == null) {
            fileChooserCallback.onReceiveValue(null);
            fileChooserCallback = null;
            return;
        }
        Uri uri = data.getData();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            fileChooserCallback.onReceiveValue(new Uri[]{uri});
        } else {
            fileChooserCallback.onReceiveValue(uri);
        }
        fileChooserCallback = null;
    }

    public void setOnWebClient(OnWebClient webClient) {
        this.webClient = webClient;
    }

    class LongClick implements OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // Without a listener the long press is left unhandled. With one, only image hits are
            // forwarded, with the image URL from getExtra, yet every long press is consumed.
            if (webClient == null) return false;
            WebView.HitTestResult result = getHitTestResult();
            if (result.getType() == HitTestResult.IMAGE_TYPE ||
                    result.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                String imageUrl = result.getExtra();
                webClient.onImageLongClick(imageUrl);
            }
            return true;
        }
    }


    private void log(String tag, String msg) {
    }

    /**
     * Host callbacks registered through setOnWebClient; every call site checks for null, so having
     * no listener is allowed.
     */
    public interface OnWebClient {
        /*长按图片接口*/
        void onImageLongClick(String url);

        /*文件上传*/
        boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

        /*获取标题*/
        void onTitleReceived(String title);
    }
}
