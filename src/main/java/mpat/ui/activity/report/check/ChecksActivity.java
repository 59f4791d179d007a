/*
 * Lists a patient's reports across three time-range tabs. The "arg1" type picks the bar title and
 * the extra that holds the ID card type. Types "1-1" and "1-2" are examination reports: they use
 * "检查报告单" unless "arg5" gives a category title, and read "arg6". Type "2" is lab reports: it uses
 * "检验报告单" and reads "arg4". The three HosChecksPager pages get the same extras and differ only in
 * their range index.
 */
package mpat.ui.activity.report.check;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageStringIconAdapter;

import mpat.R;
import mpat.ui.page.report.check.HosChecksPager;

/**
 * 检查列表
 */
public class ChecksActivity extends MBaseNormalBar {
    public String type;
    public String patIdCardType;
    public String titleKind;
    TabLayout viewPagerIndicator;
    ViewPager viewPager;
    private MBasePageStringIconAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mpat_activity_checks);
        setBarColor();
        setBarBack();
        viewPagerIndicator = findViewById(R.id.view_pager_indicator);
        viewPager = findViewById(R.id.view_pager);
        type=getStringExtra("arg1");
        titleKind=getStringExtra("arg5");
        // Any type other than these three leaves the title empty and patIdCardType null.
        String title="";
        if ("1-1".equals(type)||"1-2".equals(type)){
            title="检查报告单";
            if (!TextUtils.isEmpty(titleKind))
                title=titleKind;
            patIdCardType=getStringExtra("arg6");
        }
        if ("2".equals(type)){
            title="检验报告单";
            patIdCardType=getStringExtra("arg4");
        }
        setBarTvText(1,title);
        setupViewPager(viewPager);
    }

    public void setupViewPager(ViewPager viewPager) {
        String patIdCard=getStringExtra("arg0");
        String hosId=getStringExtra("arg2");
        String hosName=getStringExtra("arg3");

        // For type "2", the same "arg4" extra also serves as patIdCardType, read in onCreate.
        String inspectType=getStringExtra("arg4");
        adapter = new MBasePageStringIconAdapter();
        // 0: within a week, 1: within a month, 2: last three months
        adapter.addItem(new HosChecksPager(this,type, 0,patIdCard,patIdCardType,hosId,hosName,inspectType,titleKind),"一周内",0);
        adapter.addItem(new HosChecksPager(this,type, 1,patIdCard,patIdCardType,hosId,hosName,inspectType,titleKind),"一个月内",0);
        adapter.addItem(new HosChecksPager(this,type, 2,patIdCard,patIdCardType,hosId,hosName,inspectType,titleKind),"近三个月",0);
        // setupWithViewPager is called after setAdapter, so the tabs take their labels from the
        // adapter's three pages.
        viewPager.setAdapter(adapter);
        viewPagerIndicator.setupWithViewPager(viewPager);
    }
}
