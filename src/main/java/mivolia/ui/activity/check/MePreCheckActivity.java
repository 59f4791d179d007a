/*
 * Prescription review screen with four tabs. onCreate first requests the number awaiting review,
 * and only when that arrives does onBack build the pager, so the second tab's title can show the
 * count. EventBus events then keep the count and the pages current: a review decision decrements
 * the count, and a pushed prescription increments it. onResume refreshes the showing page once the
 * pager exists.
 */
package mivolia.ui.activity.check;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.library.baseui.view.page.ViewPagerNotSlide;

import java.util.ArrayList;

import mivolia.R;
import mivolia.net.manger.pre.PreCheckCountManger;
import mivolia.ui.event.pre.PrescriptionsEvent;
import mivolia.ui.event.pre.PushPreEvent;
import mivolia.ui.pager.check.PreCheckPage;
import mivolia.ui.view.tab.TabPres1;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MePreCheckActivity extends MBaseNormalBar {
    /**
     * Shared title array. initViews overwrites index 1 with the counted label, which matches the
     * tab that setTitleRest(1, ...) later updates.
     */
    String[] title = {"全部", "待审核", "审核通过", "已拒绝"};

    private ViewPager viewPager;
    private TabPres1 indicator;
    private MBasePageAdapter adapter;
    private PreCheckCountManger manager;//处方待审核数量
    /**
     * Number awaiting review. It is loaded once by the count request and then adjusted locally by
     * events without querying again.
     */
    private int checkAwait;//待审核数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_my_pres_check, true);
        setBarBack();
        setBarTvText(1, "处方审核");
        setBarColor();
        manager = new PreCheckCountManger(this);
        doRequest();
        // The PrescriptionsEvent handler below dereferences indicator and adapter, so it assumes
        // initViews has already run.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void doRequest() {
        manager.doRequest();
    }

    @Override
    public void onBack(int what, Object result, String msg, String tag) {
        switch (what) {
            // 90031 delivers the awaiting count, and a null result is treated as zero. Any other
            // code marks loading as failed.
            case 90031:
                Integer integer = (Integer) result;
                checkAwait = integer == null ? 0 : integer;
                // initViews runs on every successful count, so each repeated request builds a
                // fresh adapter and adds another page listener.
                initViews();
                loadingSucceed();
                break;
            default:
                loadingFailed();
                break;
        }
        super.onBack(what, result, msg, tag);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        indicator = (TabPres1) findViewById(mpat.R.id.view_pager_indicator);
        viewPager = (ViewPagerNotSlide) findViewById(mpat.R.id.view_pager);
        adapter = new MBasePageAdapter(getViews());
        viewPager.setAdapter(adapter);
        indicator.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                adapter.pagers.get(position).onOption(position);//viewPage初始化及调用
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // With zero awaiting the tab keeps its plain title; for example, 3 awaiting gives 待审核(3).
        if (checkAwait > 0) {
            title[1] = "待审核(" + checkAwait + ")";
        }
        indicator.setText(title);
        indicator.setPreCheck();//设置类型
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, before the count arrives, so a null adapter
        // means there is no pager to refresh yet.
        if (adapter == null) {
            return;
        }
        int position = viewPager.getCurrentItem();
        adapter.pagers.get(position).onOption(position);//viewPage初始化及调用
    }

    /**
     * view
     */
    private ArrayList<MBaseViewPage> getViews() {
        ArrayList<MBaseViewPage> views = new ArrayList<>();
        // One PreCheckPage per title, with the tab index as its type, so the page order matches
        // the titles.
        for (int i = 0; i < title.length; i++) {
            views.add(new PreCheckPage(this, i));
        }
        return views;
    }

    /**
     * 审核通过、拒绝后
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PrescriptionsEvent event) {
        if (!event.toCompareTag(this)) {
            return;
        }
        switch (event.type) {
            case 2://审核通过
                // An approval removes one from the count, and the label drops the number at zero.
                // Pages 0 to 2 receive "2"; the fourth page is not refreshed.
                checkAwait--;
                String title = checkAwait > 0 ? "待审核(" + checkAwait + ")" : "待审核";
                indicator.setTitleRest(1, title);
                adapter.pagers.get(0).onData("2");
                adapter.pagers.get(1).onData("2");
                adapter.pagers.get(2).onData("2");
                break;
            case 3://拒绝
                // A refusal follows the same path with "1" instead, and again the fourth page is
                // not refreshed.
                checkAwait--;
                String refusedTitle = checkAwait > 0 ? "待审核(" + checkAwait + ")" : "待审核";
                indicator.setTitleRest(1, refusedTitle);
                adapter.pagers.get(0).onData("1");
                adapter.pagers.get(1).onData("1");
                adapter.pagers.get(2).onData("1");
                break;
        }
    }

    /**
     * 接收到新的处方后
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PushPreEvent event) {
        if (!event.toCompareTag(this)) {
            return;
        }
        // Before the count loads, the pager does not exist yet and the count request covers it.
        if (adapter == null) {
            return;
        }
        // Only code 1 counts as a new prescription awaiting review. Only page 0 is refreshed, not
        // the awaiting tab.
        if (event.code == 1) {
            checkAwait++;
            String title = checkAwait > 0 ? "待审核(" + checkAwait + ")" : "待审核";
            indicator.setTitleRest(1, title);
            adapter.pagers.get(0).onData("0");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
