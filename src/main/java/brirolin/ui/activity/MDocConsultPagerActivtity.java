package brirolin.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import java.util.ArrayList;

import brirolin.R;
import brirolin.net.manager.ConsultsUnreadManager;
import brirolin.net.res.consult.ConsultsUnreadRes;
import brirolin.ui.event.ConsultEvent;
import brirolin.ui.pager.MDocConsultPager;
import brirolin.ui.view.tab.TabConsult;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.event.PushConsultEvent;
import modulebase.ui.pages.MBaseViewPage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图文咨询：待接诊、科室咨询、我的咨询、精选四个列表（MDocConsultPager 的 pageType 0 到 3）。
 * arg0 "DocCard" 打开精选
 */
public class MDocConsultPagerActivtity extends MBaseNormalBar {
    protected String title = "图文咨询";
    protected String[] titles = {"待接诊", "科室咨询", "我的咨询", "精选"};
    protected TabConsult indicator;
    private ViewPager viewPager;
    private MBasePageAdapter adapter;
    private ConsultsUnreadManager unreadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brirolin_activity_consult_pager);
        setBarBack();
        setBarTvText(1, title);
        setBarColor();
        indicator = (TabConsult) findViewById(R.id.view_pager_indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        ArrayList<MBaseViewPage> pages = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            pages.add(newPage(i));
        }
        adapter = new MBasePageAdapter(pages);
        viewPager.setOffscreenPageLimit(titles.length);
        viewPager.setAdapter(adapter);
        indicator.setupWithViewPager(viewPager);
        indicator.setTabTxt(titles);
        indicator.setTabConsult();
        if ("DocCard".equals(getStringExtra("arg0"))) {
            viewPager.setCurrentItem(3);
        }
        EventBus.getDefault().register(this);
        doRequest();
    }

    /**
     * 未处理的数量
     */
    @Override
    public void doRequest() {
        if (unreadManager == null) {
            unreadManager = new ConsultsUnreadManager(this);
            setUnreadType(unreadManager);
        }
        unreadManager.doRequest();
    }

    protected MBaseViewPage newPage(int pageType) {
        return new MDocConsultPager(this, pageType);
    }

    protected void setUnreadType(ConsultsUnreadManager manager) {
        manager.setOneToOneType();
    }

    protected void showCounts(ConsultsUnreadRes res) {
        indicator.countRest(0, res.noHandleConsultCount);
        indicator.countRest(1, res.noHandleDeptConsultCount);
        indicator.countRest(2, res.alreadyReplyConsultCount);
    }

    @Override
    public void onBack(int what, Object obj, String msg, String other) {
        if (obj instanceof ConsultsUnreadRes) {
            showCounts((ConsultsUnreadRes) obj);
        }
        super.onBack(what, obj, msg, other);
    }

    private void onData(String... args) {
        for (MBaseViewPage page : adapter.pagers) {
            page.onData(args);
        }
    }

    /**
     * 详情页的变化：1 病名，2 设为精选，3 取消精选，4 接诊，5 科室接诊，6 浏览和点赞数，7 医生回复，
     * 8 拒绝，9 和 10 已读，11 结束
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ConsultEvent event) {
        if (!event.toCompareTag(this)) {
            return;
        }
        switch (event.type) {
            case 1:
                onData("1", event.consultId, event.content);
                break;
            case 6:
                onData("6", event.consultId, event.doctorName, event.deptName);
                break;
            case 7:
                //医生本人回复：回复数加一，移到第一位
                onData("8", event.consultId, event.consultId);
                break;
            case 8:
                onData("9", event.consultId);
                break;
            case 9:
            case 10:
                onData(String.valueOf(event.type + 1), event.consultId);
                break;
            case 11:
                if (TextUtils.isEmpty(event.consultId)) {
                    onData("5");
                } else {
                    onData("12", event.consultId);
                }
                break;
            default:
                onData(String.valueOf(event.type));
                break;
        }
        doRequest();
    }

    /**
     * 推送：1 患者回复，2 新咨询
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PushConsultEvent event) {
        if (!event.toCompareTag(this)) {
            return;
        }
        if (event.type == 1 && !TextUtils.isEmpty(event.consultId)) {
            onData("8", event.consultId, "");
        } else {
            onData("5");
        }
        doRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
