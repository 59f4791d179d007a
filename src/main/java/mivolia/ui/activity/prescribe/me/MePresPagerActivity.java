/*
 * Shows the doctor's prescriptions in five status tabs, each a PrescriptionsPager given its tab
 * index, and keeps the tab counts current. The activity registers on EventBus in initViews and
 * unregisters in onDestroy. A PrescriptionsEvent tells chosen pages to reload, and a PreCountEvent
 * makes it read counts from the local message database into the tab titles. On resume and on page
 * selection the current page's onOption is called with its index, and each resume also requests
 * counts through PreCountManger.
 */
package mivolia.ui.activity.prescribe.me;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.library.baseui.view.page.ViewPagerNotSlide;

import java.util.ArrayList;

import mivolia.R;
import mivolia.net.manger.pre.PreCountManger;
import mivolia.ui.event.pre.PrescriptionsEvent;
import mivolia.ui.pager.me.PrescriptionsPager;
import mivolia.ui.view.tab.TabPres;

import modulebase.db.bean.TableNewMsg;
import modulebase.db.msg.MsgDBManager;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.event.PreCountEvent;
import modulebase.ui.pages.MBaseViewPage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：我的处方
 */
public class MePresPagerActivity extends MBaseNormalBar  {

    /**
     * The order fixes page indexes 0 to 4 used by both onBack handlers; entries are overwritten
     * with counts at runtime.
     */
    private String[] title = new String[]{"全部", "待签名", "审核中", "审核拒绝", "已召回",};
    private TabPres indicator;
    private ViewPager viewPager;
    private MBasePageAdapter adapter;
    private PreCountManger preCountManger;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_my_prescription);
        setBarBack();
        setBarTvText(1, "我的处方");
        setBarColor();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter == null)
            return;
        int current = viewPager.getCurrentItem();
        adapter.pagers.get(current).onOption(current);
        // doRequest creates the manager lazily, so counts are requested on every resume, including
        // the first one after onCreate.
        doRequest();
    }


    private void initViews() {
        indicator = (TabPres) findViewById(mpat.R.id.view_pager_indicator);
        viewPager = (ViewPagerNotSlide) findViewById(mpat.R.id.view_pager);
        // The notice is shown only while the doctor lacks prescription authorization.
        findViewById(R.id.open_pres_txt_state_tv).setVisibility(application.getDoc().isDocRecipeAuth() ? View.GONE : View.VISIBLE);
        adapter = new MBasePageAdapter(getViews());
        viewPager.addOnPageChangeListener(new OnPageChange());
        viewPager.setAdapter(adapter);
        indicator.setupWithViewPager(viewPager);
        indicator.setTabTxt(title);
        indicator.setTabConsult();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void doRequest() {
        if (preCountManger == null)
            preCountManger = new PreCountManger(this);
        preCountManger.doRequest();
    }

    private ArrayList<MBaseViewPage> getViews() {
        ArrayList<MBaseViewPage> pages = new ArrayList<>();
        for (int i = 0; i < title.length; i++) {
            pages.add(new PrescriptionsPager(this, i));
        }
        return pages;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PrescriptionsEvent event) {
        // toCompareTag drops events not addressed to this activity, so other screens' posts do not
        // trigger reloads here.
        if (!event.toCompareTag(this))
            return;
        // Type 1 reloads pages 0, 2 and 4 with "2"; type 2 reloads pages 0, 1 and 2 with "1"; type
        // 3 reloads pages 0, 3 and 4 with "1"; any other type does nothing.
        if (1 == event.type) {
            adapter.pagers.get(0).onData("2");
            adapter.pagers.get(2).onData("2");
            adapter.pagers.get(4).onData("2");
        } else if (2 == event.type) {
            adapter.pagers.get(0).onData("1");
            adapter.pagers.get(1).onData("1");
            adapter.pagers.get(2).onData("1");
        } else if (3 == event.type) {
            adapter.pagers.get(0).onData("1");
            adapter.pagers.get(3).onData("1");
            adapter.pagers.get(4).onData("1");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PreCountEvent event) {
        if (!event.toCompareTag(this))
            return;
        // Only a count of 1 triggers a refresh; any other value leaves the titles as they are.
        if (1 == event.count) {
            TableNewMsg msg = MsgDBManager.getNewMsg();
            // Each title is rebuilt from its fixed base text, so counts do not pile up: a friend
            // count of 3 gives "全部(3)" every time.
            title[0] = "全部" + preCount(msg.getFriendCount());
            title[1] = "待签名" + preCount(msg.getSignCount());
            title[2] = "审核中" + preCount(msg.getRefundCount());
            title[4] = "已召回" + preCount(msg.getShareCount());
            indicator.setTabTxt(title);
            indicator.setTextTab();
            // Tab 3 keeps its plain title and gets its number through countRest with the review
            // count instead.
            indicator.countRest(3, msg.getReviewCount());
        }
    }

    private String preCount(int count) {
        return "(" + count + ")";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    class OnPageChange implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Lets the newly selected page refresh itself, mirroring the call made in onResume.
            MePresPagerActivity.this.adapter.pagers.get(position).onOption(position);
        }
    }
}
