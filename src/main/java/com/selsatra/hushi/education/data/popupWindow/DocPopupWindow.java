/*
 * Shows a full-screen popup whose WebView renders a course document page, and switches it between
 * a normal 16:9 view and a maximized view rotated 90 degrees. initdocPop must run first: it
 * captures the window size into mapWidth and mapHeight, inflates and wires the views, and loads
 * the page with the room, user and app ids. Native code drives the page by injecting JavaScript
 * through DocOpenCount and webviewTool. The page reports page changes back through the "android"
 * bridge into ParameterStrChange, which updates the name and counter views on the UI thread. The
 * brush button opens a WebviewToolPopupWindowLand laid out according to the maximized flag, and
 * whiteboardAccess, rotating or going back close it again.
 */
package com.selsatra.hushi.education.data.popupWindow;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selsatra.hushi.R;
import com.selsatra.hushi.education.constant.Constant;
import com.selsatra.hushi.education.data.bean.DocWebviewChangeBean;
import com.selsatra.hushi.education.data.bean.FileBean;
import com.selsatra.hushi.education.data.bean.GlobalParams;
import com.selsatra.hushi.education.data.bean.OpenDocBean;
import com.selsatra.hushi.education.data.bean.RoomStore;
import com.selsatra.hushi.education.ui.Interface.JsAndroidChangeInterface;
import com.selsatra.hushi.education.ui.room.webviewtool.WebviewToolPopupWindowLand;
import com.selsatra.hushi.education.util.BaseTools;
import com.selsatra.hushi.education.util.JsWebChangeAndroid;
import com.selsatra.hushi.education.util.StatusBarUtil;

/**
 * Implements the bridge callback so the JsWebChangeAndroid object registered in initWebView can
 * hand page messages to ParameterStrChange.
 */
public class DocPopupWindow implements JsAndroidChangeInterface {
    public static final String TAG_CLASS = "DocPopupWindow";
    private AppCompatActivity context;
    private RelativeLayout showRoot;
    private ImageView iv_pop_doc_back;
    /**返回最大化*/
    private ImageView iv_pop_web_rotat;
    /**上传docs*/
    private ImageView iv_pop_doc_upload;
    /**文档白板权限标识*/
    private ImageView iv_pop_doc_brush;
    private PopupWindow popupWindowDoc;
    private RelativeLayout rl_doc_pop_main;
    private RelativeLayout rl_webView_show;
    /**webview放大屏幕*/
    private RelativeLayout llebview_show_max;
    private WebView student_view_web;
    /**doc名称*/
    private TextView tv_pop_doc_name;
    /**page 页码*/
    private TextView page_textview_number;
    private RelativeLayout rl_pop_page_name;
    private StudentWebViewClient studentWebViewClient = new StudentWebViewClient();
    /**缩小放大*/
    private boolean maximized = false;
    private WebRotatOnClickListener webRotatOnClickListener = new WebRotatOnClickListener();
    private DocBrushOnClickListener docBrushOnClickListener = new DocBrushOnClickListener();
    private DocUploadOnClickListener docUploadOnClickListener = new DocUploadOnClickListener();
    private DocBackOnClickListener docBackOnClickListener = new DocBackOnClickListener();
    /**
     * Window size read once in initdocPop; every layout size in this class derives from these two
     * values, so a later window resize is not picked up.
     */
    private int mapWidth;
    private int mapHeight;
    private WebviewToolPopupWindowLand mWebviewToolPopupWindow;

    public PopupWindow getPopupWindowDoc() {
        return popupWindowDoc;
    }
    public WebviewToolPopupWindowLand getWebviewToolPopupWindow() {
        return mWebviewToolPopupWindow;
    }

    /**
     * Must be called before showPopDoc or any other method, since the popup, the views and the
     * sizes are unset until here.
     */
    public void initdocPop(AppCompatActivity context, RelativeLayout showRoot){
        this.context = context;
        this.showRoot = showRoot;
        mapWidth = BaseTools.getWindowsWidth(context);
        mapHeight = BaseTools.getWindowsHeight(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_activity_doc, null);
        popupWindowDoc = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rl_webView_show = view.findViewById(R.id.rl_webView_show);
        rl_doc_pop_main = view.findViewById(R.id.rl_doc_pop_main);
        llebview_show_max = view.findViewById(R.id.llebview_show_max);
        student_view_web = view.findViewById(R.id.student_view_web);
        page_textview_number = view.findViewById(R.id.page_textview_number);
        iv_pop_doc_back = view.findViewById(R.id.iv_pop_doc_back);
        iv_pop_web_rotat =view.findViewById(R.id.iv_pop_web_rotat);
        tv_pop_doc_name = view.findViewById(R.id.tv_pop_doc_name);
        rl_pop_page_name = view.findViewById(R.id.rl_pop_page_name);
        iv_pop_doc_upload = view.findViewById(R.id.iv_pop_doc_upload);
        iv_pop_doc_brush = view.findViewById(R.id.iv_pop_doc_brush);
        iv_pop_doc_brush.setOnClickListener(docBrushOnClickListener);
        iv_pop_web_rotat.setOnClickListener(webRotatOnClickListener);
        iv_pop_doc_back.setOnClickListener(docBackOnClickListener);
        iv_pop_doc_upload.setOnClickListener(docUploadOnClickListener);
        page_textview_number.setVisibility(View.GONE);
        // Runs last because initWebView reads mapWidth and mapHeight and starts loading the page
        // at once.
        initWebView(student_view_web);
    }

    public void showPopDoc(View view){

        popupWindowDoc.setAnimationStyle(R.style.Animwebview_Pop);
        ColorDrawable colorDrawable = new ColorDrawable(0x00FFFFFF);
        popupWindowDoc.setBackgroundDrawable(null);
        // Not focusable and not outside-touchable, so tapping outside leaves it open; it closes
        // only through dismissDoc.
        popupWindowDoc.setFocusable(false);
        popupWindowDoc.setOutsideTouchable(false);
        popupWindowDoc.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        // Recomputed on each show: visible only when the current UID holds whiteboard
        // authorization in RoomStore or equals the teacher id; whiteboardAccess keeps it current
        // while the popup is showing.
        if( iv_pop_doc_brush != null){
            iv_pop_doc_brush.setVisibility(
                    RoomStore.getInstance().hasAuthorization(GlobalParams.getInstance().getUID()) ||
                            GlobalParams.getInstance().getUID().equals(GlobalParams.getInstance().getTeacherId())
                    ? View.VISIBLE : View.GONE);
        }

    }

    private void initWebView(WebView webView) {

        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置布局适屏幕

        webView.addJavascriptInterface(new JsWebChangeAndroid(this), "android");
        RelativeLayout.LayoutParams layoutParamsStudent = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        layoutParamsStudent.width = mapWidth;
        // Fits a 16:9 box at full window width, capping the height at the window height: 1920x1080
        // gives 1920*9/16 = 1080, which is not greater than 1080, so the height is 1080; 2340x1080
        // gives 1316, so the height is capped at 1080.
        if (mapWidth * 9 / 16 >  mapHeight) {
            layoutParamsStudent.height = mapHeight;
        } else {
            layoutParamsStudent.height = mapWidth * 9 / 16;
        }
        layoutParamsStudent.addRule(RelativeLayout.CENTER_IN_PARENT);
        webView.setLayoutParams(layoutParamsStudent);
        int screenWidth = BaseTools.getWindowsWidth(context);
        // Scale is a percentage relative to a 960-pixel width: a 1920-pixel screen gives
        // 960/1920*100 = 50, a 720-pixel screen gives 720/960*100 = 75.
        if (screenWidth > 960) {
            webView.setInitialScale((int) (960f / screenWidth * 100));//设置根据手机窗口的大小来缩放
        } else {
            webView.setInitialScale((int) (((float) screenWidth / 960f) * 100));

        }

        // The page learns which room and user it serves only from these query parameters, with
        // role fixed at 3.
        webView.loadUrl(Constant.getDocUrl()+"?inviteCode=&courseId="+ GlobalParams.getInstance().getRoomId() +"&role=3"
                + "&userId=" +GlobalParams.getInstance().getUID() +"&appId=" + GlobalParams.getInstance().getAppId());

        webView.setWebViewClient(studentWebViewClient);

    }

    /**
     * Bridge calls arrive off the main thread, so both branches post their view changes through
     * runOnUiThread. An empty slideId means no document is open, so the name and counter are
     * cleared. Otherwise the counter shows "current/total", for example 3 and 12 give "3/12". A
     * total of 0 or less leaves the counter as it was.
     */
    @Override
    public void ParameterStrChange(final String webChange) {
        Log.e(TAG_CLASS, " webChange : " + webChange);
        Gson gson = new Gson();
        DocWebviewChangeBean docWebviewChangeBean = gson.fromJson(webChange, DocWebviewChangeBean.class);
        if(TextUtils.isEmpty(docWebviewChangeBean.getSlideId())){
            new Thread(){
                @Override
                public void run() {

                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_pop_doc_name.setText("");
                            page_textview_number.setVisibility(View.GONE);
                        }
                    });

                }
            }.start();

        }else {
            final String docPage = docWebviewChangeBean.getDocCurrentPage() + "/" +docWebviewChangeBean.getDocTotalPage();
            if(docWebviewChangeBean.getDocTotalPage() > 0){
                new Thread(){

                    @Override
                    public void run() {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                page_textview_number.setText(docPage);
                                page_textview_number.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }.start();
            }
        }

    }


    /**
     * The selected state of the rotate button tracks the mode: clicking while selected maximizes
     * and clears it, and clicking while unselected sets it and restores the normal view.
     */
    private class WebRotatOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            if(iv_pop_web_rotat.isSelected()){
                // Clicks stay off until the rotation's onAnimationEnd turns them back on, so a
                // second tap cannot start another toggle mid-animation.
                iv_pop_web_rotat.setClickable(false);
                iv_pop_web_rotat.setSelected(false);
                witeToolDismiss();
                animatorMax();
            }else {
                iv_pop_web_rotat.setSelected(true);
                animatorMin();
            }
        }
    }


    /**
     * Links to the document's own origin load inside the WebView, and any other link goes to an
     * external ACTION_VIEW activity. Returning true in both cases stops the WebView from
     * navigating by itself.
     */
    private class StudentWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isDocOrigin(url)) {
                view.loadUrl(url);
            } else {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG_CLASS, "no activity for " + url);
                }
            }
            return true;
        }

        /**
         * Only scheme, host and port are compared; the path is ignored. getPort is -1 when no port
         * is written, so an explicit default port such as :443 does not match a URL that omits it.
         */
        private boolean isDocOrigin(String url) {
            Uri target = Uri.parse(url);
            Uri doc = Uri.parse(Constant.getDocUrl());
            return TextUtils.equals(target.getScheme(), doc.getScheme())
                    && TextUtils.equals(target.getHost(), doc.getHost())
                    && target.getPort() == doc.getPort();
        }
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            Log.e(TAG_CLASS,"onLoadResource "+url);
        }

    }

    /**放大*/
    private void animatorMax(){
        maximized = true;
        int barHeight = StatusBarUtil.getStatusBarHeight(context);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_webView_show.getLayoutParams();
        layoutParams.width = mapHeight - barHeight;
        layoutParams.height = mapWidth;
        rl_webView_show.setLayoutParams(layoutParams);
        rl_webView_show.setBackgroundColor(context.getResources().getColor(R.color.color_303030));
        RelativeLayout.LayoutParams layoutParamsParent =new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParamsParent.addRule(RelativeLayout.CENTER_IN_PARENT);
        student_view_web.setLayoutParams(layoutParamsParent);

        // The page name bar and the rotate button are hidden while maximized; animatorMin shows
        // them again.
        rl_pop_page_name.setVisibility(View.GONE);
        iv_pop_web_rotat.setVisibility(View.GONE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(rl_webView_show, "rotation",0,90);
        animator.setDuration(100);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }
            @Override
            public void onAnimationEnd(Animator animation) {
                int weight = mapWidth - 50;
                int height = mapHeight - barHeight - 200;
                Log.i(TAG_CLASS, " mapHeight"+mapHeight + "  barHeight : " + barHeight + "  height : " +height);
                LinearLayout.LayoutParams doclayoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                doclayoutParams.width = height;
                if (height * 9 / 16 > weight ) {
                    doclayoutParams.height = weight;
                } else {
                    doclayoutParams.height = height * 9 / 16;
                }
                doclayoutParams.gravity = Gravity.CENTER;

                llebview_show_max.setLayoutParams(doclayoutParams);

                iv_pop_web_rotat.setClickable(true);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Restores the container to mapWidth by the window height less the status bar. It rotates back
     * with a zero duration so onAnimationEnd follows at once, then refits the inner box to the
     * same 16:9 rule as initWebView and re-enables the rotate button.
     */
    public void animatorMin(){

        maximized = false;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_webView_show.getLayoutParams();
        layoutParams.width = mapWidth;
        int barHeight = StatusBarUtil.getStatusBarHeight(context);
        layoutParams.height = mapHeight - barHeight;
        rl_webView_show.setLayoutParams(layoutParams);
        rl_webView_show.setBackgroundColor(context.getResources().getColor(R.color.color_303030));
        rl_pop_page_name.setVisibility(View.VISIBLE);
        iv_pop_web_rotat.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(rl_webView_show, "rotation",90,0);
        animator.setDuration(0);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }
            @Override
            public void onAnimationEnd(Animator animation) {
                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) llebview_show_max.getLayoutParams();
                linearLayoutParams.width = mapWidth;
                if (mapWidth * 9 / 16 >  mapHeight) {
                    linearLayoutParams.height = mapHeight;
                } else {
                    linearLayoutParams.height = mapWidth * 9 / 16;
                }
                linearLayoutParams.gravity = Gravity.CENTER;
                llebview_show_max.setLayoutParams(linearLayoutParams);
                iv_pop_web_rotat.setClickable(true);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Acts only for the current user and only while the popup is showing; if it is hidden,
     * showPopDoc recomputes the brush on the next show. Revoking access also closes the drawing
     * tool before hiding the brush.
     */
    public void whiteboardAccess(String userId, boolean isAuth){
        if( isAuth ){
            if( userId.equals(GlobalParams.getInstance().getUID()) ){
                if( popupWindowDoc.isShowing() ){
                    if( iv_pop_doc_brush != null){
                        iv_pop_doc_brush.setVisibility(View.VISIBLE);
                    }
                }
            }
        }else {
            if( userId.equals(GlobalParams.getInstance().getUID()) ){
                if( popupWindowDoc.isShowing() ){
                    witeToolDismiss();

                    if( iv_pop_doc_brush != null){
                        iv_pop_doc_brush.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private class DocUploadOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // With no callback registered, tapping upload does nothing.
            if( mDocCallBack != null){
                mDocCallBack.showDocList();
            }
        }
    }


    /**
     * From the maximized view (rotate button unselected) back restores the normal view, and from
     * the normal view it closes the popup. Because the button starts unselected, the first back
     * press restores rather than closes. The drawing tool is closed either way.
     */
    private class DocBackOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            if(iv_pop_web_rotat.isSelected()){
                dismissDoc();
            }else {
                iv_pop_web_rotat.setSelected(true);
                animatorMin();
            }
            witeToolDismiss();
        }
    }

    private class DocBrushOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            toolOpen();
        }
    }

    /**
     * The tool popup is created once, bound to the document WebView with a vertical layout, and
     * reused after that; showPop gets the maximized flag.
     */
    private void toolOpen(){
        if(mWebviewToolPopupWindow == null){
            mWebviewToolPopupWindow = new WebviewToolPopupWindowLand(context,student_view_web,LinearLayout.VERTICAL);
        }
        if(maximized){
            mWebviewToolPopupWindow.showPop(showRoot, true);
        }else {
            mWebviewToolPopupWindow.showPop(showRoot, false);
        }
    }
    /**
     * Does nothing if the tool was never opened; otherwise defaultWite runs before the popup is
     * dismissed.
     */
    public void witeToolDismiss(){
        if( mWebviewToolPopupWindow != null ){
            mWebviewToolPopupWindow.defaultWite();
            mWebviewToolPopupWindow.dismissPop();
        }
    }

    /**docDialog 关闭*/
    public void dismissDoc(){
        // Does nothing when initdocPop has not run or the popup is already hidden.
        if( popupWindowDoc != null ){
            if( popupWindowDoc.isShowing() ){
                this.popupWindowDoc.dismiss();
            }
        }
    }

    /**
     * Sets the title and hides the page counter until the page reports through ParameterStrChange.
     * It then calls docsOpen in the page, using evaluateJavascript from KitKat on and a
     * javascript: URL before that. A non-numeric page value makes Integer.valueOf throw
     * NumberFormatException.
     */
    public void DocOpenCount(FileBean bean){
        final String ParameterStrChange = OpenDocBean.transientBean(bean);
        // Serializing the string again turns it into a quoted JSON string literal with its quotes
        // and backslashes escaped, so it arrives in docsOpen as one JavaScript string argument.
        final String jsArgument = new Gson().toJson(ParameterStrChange);
        tv_pop_doc_name.setText(bean.getFile_name());
        if(Integer.valueOf(bean.getPage()) > 1){

        }else {
            page_textview_number.setVisibility(View.GONE);
        }
        page_textview_number.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            student_view_web.evaluateJavascript("javascript:docsOpen(" + jsArgument + ")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.e(TAG_CLASS," js回调  "+value);
                }
            });
        } else {
            student_view_web.loadUrl("javascript:docsOpen(" + jsArgument + ")");
        }
    }

    /**
     * Runs whatever script the caller passes, prefixed with "javascript:"; before initdocPop the
     * WebView is null and nothing runs.
     */
    public void webviewTool(final String arg){
        if( student_view_web != null){
            String script = "javascript:"+arg;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                student_view_web.evaluateJavascript(script, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.i(TAG_CLASS+" webview",value);
                    }
                });
            } else {
                student_view_web.loadUrl(script);
            }
        }
    }


    /**
     * Host-supplied handler for the upload button; it is null until setDocCallBack is called.
     */
    private DocCallBack mDocCallBack;

    public void setDocCallBack(DocCallBack docCallBack) {
        mDocCallBack = docCallBack;
    }

    public interface DocCallBack{
        public void showDocList();
    }

}
