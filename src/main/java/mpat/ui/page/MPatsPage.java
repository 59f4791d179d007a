package mpat.ui.page;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.view.Gravity;
import android.view.View;

import com.library.baseui.view.page.ViewPagerNotSlide;

import java.util.ArrayList;

import modulebase.db.msg.MsgDBManager;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.other.ActivityUtile;

import mpat.R;
import mpat.ui.activity.pats.details.PatOptionChatActivity;
import mpat.ui.activity.pats.details.PatSearchActivity;
import mpat.ui.page.home.PatChatsPager;
import mpat.ui.page.home.PatOnlinePager;
import mpat.ui.view.TabTextView;

/**
 * 主页患者聊天、患者分组、列表
 */
public class MPatsPage extends MBaseViewPage implements View.OnClickListener {

    //配置患者聊天、患者分组、列表
    private MBasePageAdapter pageAdapter;

    TabLayout tabLayout;
    ViewPagerNotSlide viewPager;

    /**
     * Holds one view per title from getTitles, so it must stay at least that long. setupTabs
     * writes tabViews[i] for every title, and setUnreadPoint reads index 0.
     */
    TabTextView[] tabViews = new TabTextView[2];

    public MPatsPage(Context context) {
        super(context);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mpats_page);

        tabLayout = (TabLayout) findViewById(R.id.view_pager_indicator);
        viewPager = (ViewPagerNotSlide) findViewById(R.id.view_pager);

        findViewById(R.id.pat_search_tv).setOnClickListener(this);
        findViewById(R.id.pat_group_send_tv).setOnClickListener(this);

        pageAdapter = new MBasePageAdapter(createPages());
        viewPager.setAdapter(pageAdapter);
        // Tabs are created here from the adapter's pages. setupTabs must come after this call so
        // that getTabAt(i) finds them, which needs at least as many pages as titles.
        tabLayout.setupWithViewPager(viewPager);
        setupTabs(tabLayout);

        // Sets the first-tab dot from the stored unread count. Later changes arrive through
        // OnChatRead.
        int num = MsgDBManager.getInstance().getUnreadCount();
        setUnreadPoint(num > 0);
    }

    //配置分组页面
    private ArrayList<MBaseViewPage> createPages() {
        ArrayList<MBaseViewPage> tabPages = new ArrayList<>();
        // The chat pager reports unread changes back through this listener to toggle the dot on
        // tab 0.
        tabPages.add(new PatChatsPager(context, new OnChatRead()));
        tabPages.add(new PatOnlinePager(context));
        return tabPages;
    }

    //分组指示器样式设置
    private void setupTabs(TabLayout tabLayout) {
        for (int i = 0; i < getTitles().size(); i++) {
            tabLayout.newTab();
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            TabTextView textView = new TabTextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setText(getTitles().get(i));
            textView.setTextColor(context.getResources().getColorStateList(R.color.mpat_tab));
            tab.setCustomView(textView);
            tabViews[i] = textView;
        }
    }

    //指示器标题
    private ArrayList<String> getTitles() {
        ArrayList<String> titles = new ArrayList<>();
        titles.add("最近消息");
        titles.add("患者分组");
        return titles;
    }

    /**
     * Only the first tab carries the dot. Calling this before setupTabs has filled tabViews[0]
     * fails on a null view.
     */
    public void setUnreadPoint(boolean isShow) {
        tabViews[0].setPointShow(isShow);
    }

    /**
     * 最近消息页面调用、数据变化通知
     */
    class OnChatRead implements PatChatsPager.OnChatReadListener {

        @Override
        public void onChatRead(boolean hasUnread) {
            setUnreadPoint(hasUnread);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The ids are checked independently, and each matching id opens its own activity.
        if (id == R.id.pat_group_send_tv) {
            ActivityUtile.startActivity(PatOptionChatActivity.class);
        }
        if (id == R.id.pat_search_tv) {
            ActivityUtile.startActivity(PatSearchActivity.class);
        }
    }
}
