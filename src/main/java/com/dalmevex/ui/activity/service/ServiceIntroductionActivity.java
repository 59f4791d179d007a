/*
 * Shows one service's details, fetched by the id in extra "arg0", and keeps a three-tab strip in
 * step with a scroll view that holds the introduction, suitable-crowd and attention sections. The
 * 500 callback stores the NurseServe and calls initData, which fills the views and wires the
 * listeners; 501 shows the message as a toast. Scrolling selects the tab whose section has been
 * reached, and tapping a tab scrolls to its section. isScrollTab blocks scroll-driven selection
 * from a tab tap until the next touch on the scroll view.
 */
package com.dalmevex.ui.activity.service;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.utile.other.StringUtile;
import com.dalmevex.R;
import com.dalmevex.net.manager.service.ServeDetailsManager;
import com.dalmevex.net.res.index.NurseServe;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.tab.TabLayoutView;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.TextCustomUtils;
import modulebase.utile.other.ToastUtile;

/**
 * 服务介绍
 */

public class ServiceIntroductionActivity extends MBaseNormalBar {
    private ImageView servicePictures;
    private TextView name;
    private TextView technology;
    private TextView money;
    private NestedScrollView scrollView;
    private TextView serviceTimeTv;
    private LinearLayout serviceIntroduceLl;
    private LinearLayout suitableCrowdLl;
    private TextView serviceIntroducetv;
    private TextView suitableCrowdtv;
    private TextView mattersNeedingAttentiontv;
    private ServeDetailsManager serveDetailsManager;
    private NurseServe nurseServiceRes;
    private TabLayoutView tabLayoutView;
    /**
     * True from a tab tap until the next touch on the scroll view. While it is set, scroll changes
     * leave the tab selection alone, so the scroll that scrollTo causes cannot override the tab
     * that was tapped.
     */
    private boolean isScrollTab;
    /**
     * Both offsets stay 0 until the first tab tap measures them.
     */
    private int crowdSectionTop;// 服务简介高度
    private int attentionSectionTop;// 服务简介+适应人群高度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mnurse_activity_service_introduction, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "服务介绍");
        initViews();
        doRequest();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        serviceIntroduceLl = (LinearLayout) findViewById(R.id.mdco_service_introduce_ll);
        suitableCrowdLl = (LinearLayout) findViewById(R.id.mdoc_suitable_crowd_ll);
        servicePictures = (ImageView) findViewById(R.id.service_description_pictures_img);
        name = (TextView) findViewById(R.id.service_description_name_tv);
        technology = (TextView) findViewById(R.id.service_description_technology_tv);
        money = (TextView) findViewById(R.id.service_description_money_tv);
        serviceTimeTv = (TextView) findViewById(R.id.service_time_tv);
        serviceIntroducetv = (TextView) findViewById(R.id.mdoc_service_introduce_tv);
        suitableCrowdtv = (TextView) findViewById(R.id.mdoc_suitable_crowd_tv);
        mattersNeedingAttentiontv = (TextView) findViewById(R.id.mdco_matters_needing_attention_tv);
    }

    @Override
    protected void doRequest() {
        if (serveDetailsManager == null) {
            serveDetailsManager = new ServeDetailsManager(this);
        }
        // The id comes from the "arg0" extra, which MyServiceActivity fills with the service id.
        serveDetailsManager.setId(getStringExtra("arg0"));
        serveDetailsManager.doRequest();
    }

    @Override
    public void onBack(int what, Object object, String msg, String other) {
        switch (what) {
            case 500:
                nurseServiceRes = (NurseServe) object;
                initData();
                loadingSucceed();
                break;
            case 501:
                loadingFailed();
                ToastUtile.showShortToast(msg);
                break;
        }
        super.onBack(what, object, msg, other);
    }

    /**
     * 初始化数据
     */
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    private void initData() {
        // The three section bodies are parsed as HTML through TextCustomUtils.fromHtml.
        serviceIntroducetv.setText(TextCustomUtils.fromHtml(nurseServiceRes.serveIntro));
        suitableCrowdtv.setText(TextCustomUtils.fromHtml(nurseServiceRes.suitedCrowd));
        mattersNeedingAttentiontv.setText(TextCustomUtils.fromHtml(nurseServiceRes.attention));
        ImageLoadingUtile.loadImageAvatar(this, nurseServiceRes.imageUrl, R.mipmap.default_banner_image, servicePictures);
        name.setText(nurseServiceRes.serveName);
        technology.setText(nurseServiceRes.serveIntro);
        money.setText("￥" + nurseServiceRes.getServePrice());
        tabLayoutView = (TabLayoutView) findViewById(R.id.tab_layout_view);
        // Tab and scroll listeners are attached only once the details have arrived, so no tab or
        // scroll handling runs before then.
        tabLayoutView.setOnTabOptionListener(new OnTabSelected());
        scrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view);
        scrollView.setOnScrollChangeListener(new OnScrollChange());
        scrollView.setOnTouchListener(new OnTouch());
        String[] tabTitles = {"服务介绍", "适应人群", "注意事项"};
        tabLayoutView.setTabTitle(tabTitles);

        String[] colors = {"#999999", "#FF0000"};
        // The duration line is built from two parallel arrays: the label in grey #999999 and the
        // hours, such as "2小时", in red #FF0000.
        String[] texts = {"服务时长", nurseServiceRes.serveTime + "小时"};
        Spanned spanned = StringUtile.getColorText(colors, texts);
        serviceTimeTv.setText(spanned);
    }

    class OnScrollChange implements NestedScrollView.OnScrollChangeListener {
        @Override
        public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, final int scrollY, int oldScrollX, int oldScrollY) {
            if (isScrollTab)
                return;
            // Take an introduction section 600 px high and a crowd section 400 px high. Then
            // scrollY 300 selects tab 0 and 700 selects tab 1. At 1000 the code first selects tab
            // 1 and then tab 2, because the third check runs after the first.
            if (scrollY >= serviceIntroduceLl.getHeight()) {
                tabLayoutView.selectTab(1, false);
            } else {
                tabLayoutView.selectTab(0, false);
            }
            if (scrollY >= serviceIntroduceLl.getHeight() + suitableCrowdLl.getHeight()) {
                tabLayoutView.selectTab(2, false);
            }
        }
    }

    class OnTabSelected implements TabLayoutView.OnTabOptionListener {
        @Override
        public void onTabSelected(int index) {
            isScrollTab = true;//点击标签,滚动条不自动选中标签
            // The offsets are measured on the first tap and then kept. If both heights are still 0
            // at that point, they are measured again on the next tap.
            if (crowdSectionTop == 0 && attentionSectionTop == 0) {
                crowdSectionTop = serviceIntroduceLl.getHeight();
                attentionSectionTop = serviceIntroduceLl.getHeight() + suitableCrowdLl.getHeight();
            }
            // Indexes outside 0 to 2 only set isScrollTab and do not scroll.
            switch (index) {
                case 0:
                    scrollView.scrollTo(0, 0);
                    break;
                case 1:
                    scrollView.scrollTo(0, crowdSectionTop);
                    break;
                case 2:
                    scrollView.scrollTo(0, attentionSectionTop);
                    break;
            }
        }
    }

    class OnTouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            isScrollTab = false;
            // Returning false leaves the touch to the scroll view so it still scrolls; the
            // listener only clears isScrollTab.
            return false;
        }
    }
}
