/*
 * Three-tab list of plus requests: pending, agreed and refused, each a PlusPage. onCreate builds
 * the pages and tabs before onNewIntent uses them. onNewIntent refreshes the unread badge and
 * picks the tab from the extras. PlusEvents from the detail, agree and refuse screens keep the
 * pages current by removing or updating pending rows and reloading the other tabs.
 */
package mplus.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.library.baseui.utile.other.NumberUtile;
import com.library.baseui.view.page.ViewPagerNotSlide;

import java.util.ArrayList;

import modulebase.db.msg.MsgDBManager;
import modulebase.db.notify.NotifyDBManager;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.other.ActivityUtile;

import mplus.R;
import mplus.ui.event.PlusEvent;
import mplus.ui.pages.PlusPage;
import mplus.ui.view.PlusTab;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：患者加号管理界面
 */
public class PlusManagerActivity extends MBaseNormalBar {

    PlusTab indicator;
    ViewPagerNotSlide viewPager;

    ArrayList<MBaseViewPage> listPager;
    private MBasePageAdapter adapter;
    /**
     * Tab order must match the page indexes 0, 1 and 2 that onBack uses.
     */
    private String[] title = new String[]{"待处理", "已同意", "已拒绝"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plus_manager);
        setBarColor();
        setBarTvText(1, "加号管理");
        setBarBack();
        indicator = (PlusTab) findViewById(R.id.view_pager_indicator);
        viewPager = (ViewPagerNotSlide) findViewById(R.id.view_pager);

        // getView fills listPager here, so it has to run before onNewIntent reads listPager.
        adapter = new MBasePageAdapter(getView());
        viewPager.setAdapter(adapter);

        indicator.setupWithViewPager(viewPager);
        indicator.setTabTxt(title);
        indicator.setTextTab();

        // Called by hand after the pager and tabs exist, because the system only calls onNewIntent
        // for later intents.
        onNewIntent(getIntent());
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshIntent(intent);
        setNoRead();
        String push = getStringExtra("push");
        // "arg0" gives the tab index and falls back to 0 when it does not parse. The agree screen
        // passes "1" to open the agreed tab.
        int page = NumberUtile.parseInt(getStringExtra("arg0"), 0);
        // A push marks its notification read by "id", reloads the pending page and always shows
        // it.
        if (!TextUtils.isEmpty(push)) {
            NotifyDBManager.setNotifyRead(this, getStringExtra("id"));
            listPager.get(0).doRequest();
            page = 0;
        }
        viewPager.setCurrentItem(page);
    }

    /**
     * The list order is what both the tab titles and the event handling in onBack rely on.
     */
    private ArrayList<MBaseViewPage> getView() {
        listPager = new ArrayList<>();
        listPager.add(new PlusPage(this, 0));
        listPager.add(new PlusPage(this, 1));
        listPager.add(new PlusPage(this, 2));
        return listPager;
    }

    private void setNoRead() {
        // The unread count is shown as a badge on the pending tab, index 0.
        int count = MsgDBManager.getInstance().getPlusUnread();
        indicator.countRest(0, count);
    }

    @Override
    public void onBackPressed() {
        // When this screen is the task root, as after a push, back opens the main activity and
        // finishes this one.
        if (isTaskRoot()) {
            ActivityUtile.startActivity(application.getActivityClass("MainActivity"));
            this.finish();
            return;
        }
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PlusEvent event) {
        if (!event.toCompareTag(this)) return;

        // Agree and refuse both remove the id from the pending page with updateList(5, id), then
        // reload the agreed or refused tab.
        switch (event.eventType) {

            // Events with no matching type are ignored.
            case 0:  //刷新未读数
                setNoRead();
                break;
            case 1: //同意
                ((PlusPage) listPager.get(0)).updateList(5, event.text);
                listPager.get(1).doRequest();
                break;
            case 2: //拒绝
                ((PlusPage) listPager.get(0)).updateList(5, event.text);
                listPager.get(2).doRequest();
                break;
            case 3: // 刷新待处理页面
                listPager.get(0).doRequest();
                break;
            case 4: // 详情界面已读
                ((PlusPage) listPager.get(0)).updateList(4, event.text);

                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
