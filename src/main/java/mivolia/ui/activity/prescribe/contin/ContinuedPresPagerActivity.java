/*
 * Shows a screen of prescription-renewal requests split into tab pages built from the title array,
 * and fetches a count of pending requests to badge the first tab. onCreate sets up the bar and
 * pages, then calls doRequest, and the result comes back through onBack. There, code 127 carries a
 * ConPresCountRes and code 128 carries an error message shown as a toast. Tapping the right-hand
 * bar text runs option, which opens MePresPagerActivity.
 */
package mivolia.ui.activity.prescribe.contin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.library.baseui.view.page.ViewPagerNotSlide;

import java.util.ArrayList;

import mivolia.R;
import mivolia.net.manger.contin.ConPresCountManager;
import mivolia.net.res.contin.ConPresCountRes;
import mivolia.ui.activity.prescribe.me.MePresPagerActivity;
import mivolia.ui.pager.contin.ContinuedPager;
import mivolia.ui.view.tab.TabPres;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

/**
 * 慢病续方
 */

public class ContinuedPresPagerActivity extends MBaseNormalBar {
    /**
     * Order matters: each title's index is both its tab position and the page index passed to
     * ContinuedPager.
     */
    private String[] title={"待续方","已续方","已拒绝"};
    private TabPres indicator;
    private ViewPager viewPager;
    private MBasePageAdapter adapter;
    private ConPresCountManager preCountManger;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mivolia_activity_continued);

        setBarBack();
        setBarColor();
        setBarTvText(1,"慢病续方");
        setBarTvText(2,0xFF0893FF, "我的处方");
        initViews();

        doRequest();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reuses the manager that doRequest created during onCreate, so the count refreshes when
        // the activity receives a new intent.
        preCountManger.doRequest();
    }

    private void initViews(){
        indicator = (TabPres) findViewById(mpat.R.id.view_pager_indicator);
        viewPager = (ViewPagerNotSlide) findViewById(mpat.R.id.view_pager);

        adapter=new MBasePageAdapter(getViews());
        viewPager.setAdapter(adapter);
        indicator.setupWithViewPager(viewPager);
        indicator.setTabTxt(title);
        indicator.setTabConsult();
    }

    private ArrayList<MBaseViewPage> getViews(){
        ArrayList<MBaseViewPage>pages=new ArrayList<>();
        // Builds one ContinuedPager per title, so three titles give pages with indices 0, 1 and 2.
        for(int i=0;i<title.length;i++){
            pages.add(new ContinuedPager(this,i));
        }
        return pages;
    }

    @Override
    protected void option() {
        ActivityUtile.startActivity(MePresPagerActivity.class);
    }

    @Override
    public void doRequest() {
        // Creates the manager only on the first call, so later calls reuse the same instance.
        if(preCountManger==null){
            preCountManger=new ConPresCountManager(this);
        }
        preCountManger.doRequest();
    }

    @Override
    public void onBack(int what, Object object, String error, String source) {
        switch (what){
            case 127:
                showApplyCount((ConPresCountRes) object);
                break;
            case 128:
                ToastUtile.showShortToast(error);
                break;
        }
        // The base class still receives every result code after the local handling.
        super.onBack(what, object, error, source);
    }

    private void showApplyCount(ConPresCountRes object) {
        // Only tab 0, the pending tab, shows applyCount.
        indicator.countRest(0,object.applyCount);
    }

}
