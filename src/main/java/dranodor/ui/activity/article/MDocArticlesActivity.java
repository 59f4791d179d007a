/*
 * Presents the doctor's articles as two tabs that do not swipe, published and drafts, each a
 * MDocArticlesPage built with a draft flag. An add button opens a popup that leads either to
 * writing a new article or to importing one by URL. ArtEvents addressed to this class, such as
 * those the detail screen posts after a load, delete or recommend change, are passed to the
 * published page and then to the draft page.
 */
package dranodor.ui.activity.article;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.view.page.ViewPagerNotSlide;

import java.util.ArrayList;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.other.ActivityUtile;

import dranodor.R;
import dranodor.ui.event.ArtEvent;
import dranodor.ui.pages.MDocArticlesPage;
import dranodor.ui.win.popup.PopupArtAdd;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MDocArticlesActivity extends MBaseNormalBar {
    TabLayout indicator;
    ViewPagerNotSlide viewPager;
    private MBasePageAdapter adapter;
    private PopupArtAdd popupArtAdd;
    /**
     * Holds the two custom tab labels so that setTabText can change one later, for example the
     * draft count.
     */
    TextView[] tabTvs = new TextView[2];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_articles);
        setBarBack();
        setBarTvText(1, "我的文章");
        setBarColor();
        // 初始化控件
        indicator = (TabLayout) findViewById(R.id.view_pager_indicator);
        findViewById(R.id.article_add_tv).setOnClickListener(this);
        viewPager = (ViewPagerNotSlide) findViewById(R.id.view_pager);
        // The pager must be set up before setTabViews, because setupWithViewPager creates the tabs
        // that getTabAt reads.
        initViewPager();
        setTabViews(indicator);
        EventBus.getDefault().register(this);
    }

    private void initViewPager() {
        adapter = new MBasePageAdapter(getViews());
        viewPager.setAdapter(adapter);
        indicator.setupWithViewPager(viewPager);
    }

    private ArrayList<MBaseViewPage> getViews() {
        ArrayList<MBaseViewPage> viewPages = new ArrayList<>();
        // Order matters: index 0 is the published page and index 1 the draft page, and onBack
        // casts the pages by these indices.
        MDocArticlesPage docArticlesPage = new MDocArticlesPage(this, false);
        viewPages.add(docArticlesPage);
        MDocArticlesPage draftArticlesPage = new MDocArticlesPage(this, true);
        viewPages.add(draftArticlesPage);
        return viewPages;
    }

    private void setTabViews(TabLayout tabLayout) {
        ArrayList<String> names = new ArrayList<>();
        names.add("已发布");
        // The draft tab starts with a count of zero until setTabText replaces it.
        names.add("草稿箱(0)");
        for (int i = 0; i < names.size(); i++) {
            tabLayout.newTab();
            // getTabAt returns the tabs that setupWithViewPager created from the two pages, one
            // per name.
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View customView = new TextView(this);
            TextView tabTv = (TextView) customView;
            tabTv.setGravity(Gravity.CENTER);
            tabTv.setText(names.get(i));
            ColorStateList stateList = getResources().getColorStateList(R.color.mdoc_option_art_tab_text);
            tabTv.setTextColor(stateList);
            tab.setCustomView(customView);
            tabTvs[i] = tabTv;
        }
    }

    public void setTabText(int position, String value) {
        // position must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
        tabTvs[position].setText(value);
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.article_add_tv) {
            onArtCompile();
        }
    }

    /*编辑文章*/
    private void onArtCompile() {
        if (popupArtAdd == null) {
            popupArtAdd = new PopupArtAdd(this);
            popupArtAdd.setOnPopupBackListener(this);
        }
        popupArtAdd.showAtGravity(Gravity.BOTTOM);
    }

    @Override
    public void onPopupBack(int popup, int index, Object object) {
        // The popup argument is ignored. Index 1 opens the editor for a new article, and index 2
        // opens the URL import screen.
        switch (index) {
            case 1:
                ActivityUtile.startActivity(MDocArtCompileActivity.class);
                break;
            case 2:
                ActivityUtile.startActivity(MDocArtComplieUrlActivity.class);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ArtEvent event) {
        // Events addressed to any other class are dropped before they reach the pages.
        if (!event.toCompareTag(getClass().getName())){
            return;
        }
        //已发布
        ((MDocArticlesPage) (adapter.pagers.get(0))).onArtEvent(event);
        //草稿
        ((MDocArticlesPage) (adapter.pagers.get(1))).onArtEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
