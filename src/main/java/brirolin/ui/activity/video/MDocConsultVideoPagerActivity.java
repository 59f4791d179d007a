/*
 * Shows three video-consult lists in a ViewPager under a tab bar; the first two tabs carry unread
 * counts. onCreate builds one MDocVideoConsultPager per title, keeps all pages alive, registers on
 * EventBus and fetches the counts. onBack writes noHandleConsultCount and goingConsultMsgCount to
 * tabs 0 and 1. Consult and push events tagged for this screen reload every page and the counts,
 * except push type 3, which reloads only the counts. The register call in onCreate is paired with
 * unregister in onDestroy.
 */
package brirolin.ui.activity.video;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

import brirolin.R;
import brirolin.net.manager.ConsultsUnreadManager;
import brirolin.net.res.consult.ConsultsUnreadRes;
import brirolin.ui.event.ConsultEvent;
import brirolin.ui.pager.MDocVideoConsultPager;
import brirolin.ui.view.tab.TabConsult;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.event.PushConsultEvent;
import modulebase.ui.pages.MBaseViewPage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频问诊：待安排、进行中、已结束三个列表（MDocVideoConsultPager 的 pageType 0 到 2）
 */
public class MDocConsultVideoPagerActivity extends MBaseNormalBar {
    private String[] titles = {"待安排", "进行中", "已结束"};
    private TabConsult indicator;
    private ViewPager viewPager;
    private MBasePageAdapter adapter;
    private ConsultsUnreadManager unreadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brirolin_activity_consult_pager);
        setBarBack();
        setBarTvText(1, "视频问诊");
        setBarColor();
        indicator = (TabConsult) findViewById(R.id.view_pager_indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        ArrayList<MBaseViewPage> pages = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // The loop index is passed as the page type, so page order matches the order of
            // titles.
            pages.add(new MDocVideoConsultPager(this, i));
        }
        adapter = new MBasePageAdapter(pages);
        // The limit equals the page count, so swiping never tears down a page and each list keeps
        // its loaded state.
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.setAdapter(adapter);
        indicator.setupWithViewPager(viewPager);
        indicator.setTabTxt(titles);
        indicator.setTabConsult();
        EventBus.getDefault().register(this);
        doRequest();
    }

    @Override
    public void doRequest() {
        // The manager is built once, switched to the video type, and reused on every later
        // refresh.
        if (unreadManager == null) {
            unreadManager = new ConsultsUnreadManager(this);
            unreadManager.setVideoType();
        }
        unreadManager.doRequest();
    }

    @Override
    public void onBack(int what, Object obj, String msg, String other) {
        if (obj instanceof ConsultsUnreadRes) {
            ConsultsUnreadRes res = (ConsultsUnreadRes) obj;
            // Only tabs 0 and 1 get counts; the third tab is never given one here.
            indicator.countRest(0, res.noHandleConsultCount);
            indicator.countRest(1, res.goingConsultMsgCount);
        }
        super.onBack(what, obj, msg, other);
    }

    private void refreshPages() {
        // The cast holds because onCreate fills the adapter only with MDocVideoConsultPager
        // instances.
        for (MBaseViewPage page : adapter.pagers) {
            ((MDocVideoConsultPager) page).doRequestRest();
        }
        doRequest();
    }

    /**
     * 详情页的变化（接诊、安排时间、拒绝、结束）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ConsultEvent event) {
        // Events whose tag does not match this screen are ignored.
        if (!event.toCompareTag(this)) {
            return;
        }
        refreshPages();
    }

    /**
     * 推送的新问诊、回复，进入或结束视频
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PushConsultEvent event) {
        if (!event.toCompareTag(this)) {
            return;
        }
        //下拉刷新时只更新数量
        if (event.type == 3) {
            doRequest();
            return;
        }
        refreshPages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
