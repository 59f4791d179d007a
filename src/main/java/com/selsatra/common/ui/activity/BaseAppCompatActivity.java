/*
 * Root activity that runs a fixed onCreate sequence. First it sends a restart intent when
 * AppUtils' index is -1. Then it passes intent extras to getBundleExtras and sets the layout from
 * getContentViewLayoutID, throwing if that id is 0. Last, it calls initViewsAndEvents.
 * setContentView binds ButterKnife and onDestroy unbinds it. onStop shows a toast when
 * AntiHijackingUtil reports that the top app is not trusted. The readyGo helpers delegate to
 * ActivityNavigationUtils with this activity.
 */
package com.selsatra.common.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selsatra.common.ui.utils.ActivityNavigationUtils;
import com.selsatra.common.ui.utils.AppUtils;
import com.selsatra.common.utils.AntiHijackingUtil;

/**
 * 父类Activity
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    protected Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //索引为 -1 时重启应用
        if (AppUtils.getInstance().getIndex() == -1) {
            // restartApp only starts an intent; onCreate carries on afterwards and this activity
            // is not finished here.
            restartApp();
        }
        //取得所有参数
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Runs before the layout is set, so subclasses can only store values here and cannot
            // touch views.
            getBundleExtras(bundle);
        }
        // Set before setContentView so that initViewsAndEvents and subclass setup can use it.
        mContext = this;
        //设置布局内容
        if (getContentViewLayoutID() != 0) {
            // getContentViewLayoutID is called twice and must return the same id both times.
            setContentView(getContentViewLayoutID());
        } else {
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        }
        //初始化视图和事件等
        initViewsAndEvents(savedInstanceState);
    }

    /**
     * Refers to this activity once onCreate has run; it is null before that.
     */
    protected AppCompatActivity mContext = null;

    protected abstract int getContentViewLayoutID();

    protected abstract void initViewsAndEvents(Bundle savedInstanceState);

    /**
     * 用于子类获取参数
     *
     * @param bundle
     */
    protected void getBundleExtras(Bundle bundle) {
    }

    protected boolean isHideNavigationBar() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home/up button closes the page.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding happens right after inflation; subclass overrides call super first, so views are
        // bound before the title setup.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is null if setContentView never ran.
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Checked on every stop; shows a long toast.
        if (!AntiHijackingUtil.getInstance(this).isTopAppTrusted(this)) {
            //当前应用程序已经跑到了后台
            Toast.makeText(this, "云医生App进入后台运行", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 页面跳转
     *
     * @param clazz
     */
    protected void readyGo(Class<?> clazz) {
        ActivityNavigationUtils.readyGo(this, clazz);
    }

    /**
     * 页面跳转
     *
     * @param clazz
     * @param bundle
     */
    protected void readyGo(Class<?> clazz, Bundle bundle) {
        ActivityNavigationUtils.readyGo(this, clazz, bundle);
    }

    /**
     * 页面跳转并关闭当前页面
     *
     * @param clazz
     */
    protected void readyGoThenKill(Class<?> clazz) {
        ActivityNavigationUtils.readyGoThenKill(this, clazz);
    }

    /**
     * 页面跳转并关闭当前页面
     *
     * @param clazz
     * @param bundle
     */
    protected void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        ActivityNavigationUtils.readyGoThenKill(this, clazz, bundle);
    }

    /**
     * 页面带参数跳转
     *
     * @param clazz
     * @param requestCode
     */
    protected void readyGoForResult(Class<?> clazz, int requestCode) {
        ActivityNavigationUtils.readyGoForResult(this, clazz, requestCode);
    }

    /**
     * 页面带参数跳转
     *
     * @param clazz
     * @param requestCode
     * @param bundle
     */
    protected void readyGoForResult(Class<?> clazz, int requestCode,
                                    Bundle bundle) {
        ActivityNavigationUtils.readyGoForResult(this, clazz, requestCode, bundle);
    }

    //通过隐式 Intent 打开主页面以重启应用
    protected void restartApp() {
        Intent intent = new Intent();
        // The action and the extra key are the same string, with -1 as the extra's value; an
        // activity must declare this action, or startActivity throws ActivityNotFoundException.
        intent.setAction("com.selsatra.readyGoMainActivity");
        intent.putExtra("com.selsatra.readyGoMainActivity", -1);
        startActivity(intent);
    }

}
