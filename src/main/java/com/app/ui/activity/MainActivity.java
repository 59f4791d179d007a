/*
 * Hosts the home, patients and mine pages in a ViewPager, with three tab buttons kept in step with
 * the current page. onCreate first handles a logout request from the intent, then sends the user
 * to login when no Doc is stored. Only after both checks does it build the pages, choosing the
 * nurse home page for a nurse Doc, and start the update check. onNewIntent runs the same logout
 * check for an instance that is already running. onDestroy releases every built page and the
 * update manager.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import com.brivinia.doc.R;
import com.dalmevex.ui.page.home.NurseHomePage;

import java.util.ArrayList;

import dranodor.ui.pages.MDocHomePage;

import maccount.ui.activity.account.MAccountLoginActivity;
import maccount.ui.page.MAccountMinePage;

import modulebase.net.common.MBaseUrlManger;
import modulebase.net.manager.app.AppManager;
import modulebase.net.res.user.Doc;
import modulebase.ui.activity.MBaseActivity;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.other.ToastUtile;

import mpat.ui.page.MPatsPage;

/**
 * 首页：首页（医生或护士）、患者、我的 三个标签。
 * extras：arg0 "1" 退出登录或登录失效；arg0 "2"、arg1 提示文字：被强制下线
 */
public class MainActivity extends MBaseActivity {

    private ViewPager viewPager;
    private TextView[] tabs;
    private ArrayList<MBaseViewPage> pages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        barViewGone();
        // On a logout request onCreate returns before tabs and pages are built; onDestroy's null
        // check on pages covers this path.
        if (loginOut(getIntent())) {
            return;
        }
        Doc doc = application.getDoc();
        if (doc == null) {
            openLogin();
            return;
        }
        viewPager = (ViewPager) findViewById(R.id.main_vp);
        tabs = new TextView[]{(TextView) findViewById(R.id.main_home_tv),
                (TextView) findViewById(R.id.main_pats_tv), (TextView) findViewById(R.id.main_mine_tv)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        pages = new ArrayList<>();
        //护士用护理首页
        pages.add(doc.getIsNus() ? new NurseHomePage(this) : new MDocHomePage(this));
        pages.add(new MPatsPage(this));
        pages.add(new MAccountMinePage(this));
        // The limit equals the page count, so all three pages stay alive while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.setAdapter(new MBasePageAdapter(pages));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Tab 0 is marked directly, because the page-change listener does not fire for the page
        // shown first.
        selectTab(0);
        //启动时检查更新
        AppManager.getInstance().setActivity(this).setUpdateType(1).doRequest();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // The return value is not needed here; when logout fires, openLogin finishes this
        // activity.
        loginOut(intent);
    }

    /**
     * arg0 "1"、"2"：清除登录信息后进入登录页
     */
    private boolean loginOut(Intent intent) {
        String type = intent.getStringExtra("arg0");
        if (!"1".equals(type) && !"2".equals(type)) {
            return false;
        }
        // Clears the stored Doc, the token and the session id, so the login screen starts with no
        // user or session held.
        application.saveDoc(null);
        MBaseUrlManger.setToken(null);
        MBaseUrlManger.setSessionId(null);
        String message = intent.getStringExtra("arg1");
        // Only type "2" with a non-empty message shows a toast; type "1" goes straight to login.
        if ("2".equals(type) && !TextUtils.isEmpty(message)) {
            ToastUtile.showShortToast(message);
        }
        openLogin();
        return true;
    }

    private void openLogin() {
        startActivity(new Intent(this, MAccountLoginActivity.class));
        finish();
    }

    private void selectTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }

    @Override
    protected void onClick(int id) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i].getId() == id) {
                // Jumps without animation; the tab is marked here directly as well as through the
                // page listener.
                viewPager.setCurrentItem(i, false);
                selectTab(i);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (pages != null) {
            for (MBaseViewPage page : pages) {
                page.onDestroy();
            }
        }
        // The update manager is released even when onCreate left early and no pages were built.
        AppManager.getInstance().release();
        super.onDestroy();
    }
}
