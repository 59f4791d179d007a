/*
 * Full-screen viewer that shows one document in one of three ways, chosen by the string "type"
 * extra. Type "2" shows a web page in a WebView, type "4" shows a single image loaded with Glide,
 * and any other value, including a missing one, shows a swipeable ViewPager of images. Callers
 * launch it through actionStart, which packs the name, image list, page URL, type and image source
 * into the Intent. initView then reads those extras back under the same keys and makes exactly one
 * of the content views visible.
 */
package com.selsatra.hushi.education.ui.room;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selsatra.hushi.R;
import com.selsatra.hushi.education.adapter.ImageAdapter;
import com.selsatra.hushi.education.base.BaseActivity;
import com.selsatra.hushi.education.util.StatusBarUtil;

import java.util.ArrayList;

public class PreFileActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    /**
     * Intent extra keys shared by actionStart, which writes them, and by initView, initWebView and
     * initViewPager, which read them; renaming one side alone leaves that extra unread.
     */
    private static final String FILE_NAME = "fileName";
    private static final String LIST_IMAGES = "list_images";
    private static final String HTML_URL = "html_url";
    private static final String TYPE = "type";
    private static final String IMG_SRC = "img_src";

    ViewPager viewPager;
    WebView file_webview;
    RelativeLayout webview_click;

    private ImageView mIv_doc_detail_back;
    private TextView mTv_doc_name;
    private ImageAdapter adapter;
    /**
     * Page count in pager mode, set only by initViewPager; it stays 0 in web and image modes and
     * when the list is empty.
     */
    private int totalPage;
    private ImageView iv_img;


    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_pre_file;
    }

    @Override
    protected void findView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        file_webview = (WebView) findViewById(R.id.file_webview);
        webview_click = (RelativeLayout) findViewById(R.id.webview_click);
        mIv_doc_detail_back = (ImageView) findViewById(R.id.iv_doc_detail_back);
        mTv_doc_name = (TextView) findViewById(R.id.tv_doc_name);
        iv_img = (ImageView) findViewById(R.id.iv_img);
    }

    @Override
    protected void initView() {

        // Keeps the display awake while this window is shown, so the screen does not time out
        // while a document is being read.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Intent intent = getIntent();
        // With no Intent the method returns here, so no content is set up and the back button
        // below never gets its listener.
        if (intent == null) {
            return;
        }
        String fileName = intent.getStringExtra(FILE_NAME);
        if (fileName != null) {
            mTv_doc_name.setText(fileName);
        }

        String type = intent.getStringExtra(TYPE);

        // The constant is compared first, so a null type falls through to the final else; a
        // missing TYPE extra therefore opens the image pager.
        if ("2".equals(type)) {
            file_webview.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            webview_click.setVisibility(View.VISIBLE);
            iv_img.setVisibility(View.GONE);
            initWebView(intent);
        } else if ("4".equals(type)) {
            file_webview.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            webview_click.setVisibility(View.GONE);
            iv_img.setVisibility(View.VISIBLE);
            String img_url = intent.getStringExtra(IMG_SRC);
            Glide.with(this).load(img_url).into(iv_img);
        } else {
            file_webview.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            webview_click.setVisibility(View.GONE);
            iv_img.setVisibility(View.GONE);
            initViewPager(intent);
        }

        mIv_doc_detail_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        StatusBarUtil.setStatusBarColor(this, R.color.color_FF000000);
    }

    /**
     * Reads HTML_URL, configures the WebView with JavaScript enabled, wide viewport and overview
     * mode so the page fits the screen width, then starts the load and wires up the overlay tap.
     */
    public void initWebView(Intent intent) {
        String url = intent.getStringExtra(HTML_URL);
        WebSettings webSettings = file_webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setAppCacheEnabled(true);

        file_webview.loadUrl(url);

        // The client is attached after loadUrl has been issued; it only affects how later
        // navigations are handled.
        file_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in the same view and returning true keeps navigation inside
                // this WebView instead of handing the URL to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }
        });


        // Each tap on the overlay view runs the page's setControl function with argument 2, so the
        // loaded page has to define it.
        webview_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webviewTool("setControl(2)");
            }
        });
    }

    /**
     * Prefixes the script with "javascript:", so "setControl(2)" becomes
     * "javascript:setControl(2)"; it does nothing if the WebView was not found.
     */
    private void webviewTool(String param) {
        if (file_webview != null) {
            String url = "javascript:" + param;
            // On API 19 and above, evaluateJavascript returns the script's result as a JSON
            // string, which is only logged; older versions run it through loadUrl and get no
            // result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                file_webview.evaluateJavascript(url, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.e("### webview", value);
                    }
                });
            } else {
                // 在19以下的android版本直接调用
                file_webview.loadUrl(url);
            }
        }
    }


    public void initViewPager(Intent intent) {
        // 数据
        ArrayList<String> list_images = intent.getStringArrayListExtra(LIST_IMAGES);
        // A missing or empty list returns before any adapter is set, so the pager stays blank and
        // totalPage stays 0.
        if (list_images == null || list_images.size() == 0) return;

        totalPage = list_images.size();

        // 适配器
        ArrayList<ImageView> image_list = new ArrayList<>();
        // One ImageView per URL: full width, height wrapping the content, and adjustViewBounds
        // keeps the aspect ratio while Glide fills each view asynchronously.
        for (int i = 0; i < list_images.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.WRAP_CONTENT));
            imageView.setAdjustViewBounds(true);
            Glide.with(this).load(list_images.get(i)).into(imageView);
            image_list.add(imageView);
        }

        adapter = new ImageAdapter(this, image_list);
        viewPager.setAdapter(adapter);
        // 监听
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(this);
    }


    /**
     * Every extra is put even when null; the caller picks the mode through type, for example "4"
     * with imgSrc for one picture or any other value with list_images for a pager.
     */
    public static void actionStart(Context context, String fileName, ArrayList<String> list_images, String html_url, String type, String imgSrc) {
        Intent intent = new Intent(context, PreFileActivity.class);
        intent.putExtra(FILE_NAME, fileName);
        intent.putStringArrayListExtra(LIST_IMAGES, list_images);
        intent.putExtra(HTML_URL, html_url);
        intent.putExtra(TYPE, type);
        intent.putExtra(IMG_SRC, imgSrc);
        context.startActivity(intent);

    }

    /**
     * Required by OnPageChangeListener; page scrolling, selection and state changes currently
     * trigger no action.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
