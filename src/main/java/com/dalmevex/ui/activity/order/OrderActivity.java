/*
 * Shows orders split across six status tabs and reloads the affected tabs when EventBus reports a
 * change. initViewpager builds one NurseOrderPage per title and binds them to a non-swiping pager
 * with a TabNetOrder indicator. It also registers this activity with EventBus, and onDestroy
 * unregisters it. An OrderEvent position picks which pages call doRequest, an OrderReadCountEvent
 * sets a tab's count, and a PushNurseEvent message reloads the early-stage pages.
 */
package com.dalmevex.ui.activity.order;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.library.baseui.view.page.ViewPagerNotSlide;
import com.dalmevex.R;
import com.dalmevex.ui.event.order.OrderEvent;
import com.dalmevex.ui.event.order.OrderReadCountEvent;
import com.dalmevex.ui.event.push.PushNurseEvent;
import com.dalmevex.ui.page.order.NurseOrderPage;
import com.dalmevex.ui.view.tab.TabNetOrder;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
* 订单列表
* */

public class OrderActivity extends MBaseNormalBar{

    private TabNetOrder indicator;
    private ViewPagerNotSlide viewPager;
    private MBasePageAdapter adapter;
    private ArrayList<MBaseViewPage> listPager;
    /**
     * The order of these titles fixes the page indices that the onBack handlers use, so reordering
     * them changes which tab each event reloads.
     */
    private String [] title={"待评估",
            "待支付",
            "待服务",
            "服务中",
            "已服务",
            "已取消"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mnurse_activity_order);
        setBarTvText(1,"网约订单");
        setBarBack();
        setBarColor();
        initViewpager();
    }

    private void initViewpager() {
        indicator= (TabNetOrder) findViewById(R.id.view_pager_indicator);
        viewPager= (ViewPagerNotSlide) findViewById(R.id.view_pager);
        adapter=new MBasePageAdapter(getViews());
        viewPager.setAdapter(adapter);
        indicator.setupWithViewPager(viewPager);
        indicator.setTabTxt(title);
        indicator.setTabNetOrder();
        // Keeps up to two pages on each side of the current one alive, so neighbouring tabs are
        // not recreated when the user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new OnPagerChange());
        // The check avoids registering the same subscriber twice.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    private ArrayList<MBaseViewPage> getViews() {
        listPager=new ArrayList<>();
        // Page i is given index i, so listPager.get(i) always refers to the page under title[i].
        for(int i=0;i<title.length;i++){
            listPager.add(new NurseOrderPage(this,i));
        }
        return listPager;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(OrderEvent msg) {
        // Events whose tag does not name this class are ignored. For example, ConsumablesActivity
        // posts position 7 tagged for OrderDetailsActivity and OrderActivity, so this handler
        // reloads pages 3 and 4.
        if (!msg.toCompareTag(this)) return;
        // Positions 0 to 5 match the tab indices, while 6 and 7 have no tab of their own and only
        // reload a group of pages. Any other position does nothing.
        switch (msg.position){
            case 0://待评估
                listPager.get(0).doRequest();
                break;
            case 1://待支付
                listPager.get(0).doRequest();
                listPager.get(1).doRequest();
                break;
            case 2://待服务
                listPager.get(1).doRequest();
                break;
            case 3://服务中
            case 4://已服务
                listPager.get(2).doRequest();
                listPager.get(3).doRequest();
                listPager.get(4).doRequest();
                break;
            case 5://已取消
                listPager.get(4).doRequest();
                listPager.get(5).doRequest();
                break;
            case 6:
                listPager.get(0).doRequest();
                listPager.get(1).doRequest();
                listPager.get(2).doRequest();
                break;
            case 7:
                listPager.get(3).doRequest();
                listPager.get(4).doRequest();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(OrderReadCountEvent msg) {
        if (!msg.toCompareTag(this)) return;
        // tabIndex is passed to the indicator as given, with no range check here.
        indicator.countRest(msg.tabIndex,msg.count);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PushNurseEvent msg) {
        if (!msg.toCompareTag(this)) return;
        // Only these three messages reload pages; any other message is ignored.
        switch (msg.message){
            case "NURSE_REGISTE_DOC"://申请单更新
                listPager.get(0).doRequest();
                break;
            case "NURSE_ARRANGE_DISTRIBUTIVER"://派单更新
                listPager.get(0).doRequest();
                listPager.get(1).doRequest();
                break;
            case "NURSE_PAY_SUCCESS"://支付更新
                listPager.get(1).doRequest();
                listPager.get(2).doRequest();
                break;
        }
    }

    /**
     * Every callback is empty, so switching tabs does not trigger a reload by itself.
     */
    class OnPagerChange implements ViewPager.OnPageChangeListener {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViewpager, so the destroyed activity receives no more
        // events.
        EventBus.getDefault().unregister(this);
    }
}
