package com.selsatra.common.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selsatra.common.ui.R;
import com.selsatra.common.ui.utils.TitleBarHelper;
import com.selsatra.common.utils.Toasts;
import com.selsatra.widget_dialogs.Dialogs;

public abstract class BaseFragment extends Fragment {
    protected Bundle          mBundle;
    protected FragmentActivity mActivity;
    /**
     * Lets subclasses tell whether mRoot's views are live; it is false before onCreateView and
     * after onDestroyView.
     */
    protected boolean hasViewReady = false;
    protected View    mRoot;
    private OnDestroyListener onDestroyListener;

    protected TitleBarHelper titleBarHelper;
    protected Unbinder       unbinder;
    protected String         uniqueId;
    InputMethodManager imm = null;

    protected abstract int getLayoutId();

    protected abstract void initViewsAndEvents(View rootView, @Nullable Bundle savedInstanceState);

    protected void initData() {

    }

    protected void initBundle(Bundle bundle) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBundle = getArguments();
        mActivity = this.getActivity();
        initBundle(mBundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(getLayoutId(), container, false);
        // Built again on every view creation, so a recreated view gets a helper bound to its new
        // root.
        titleBarHelper = new TitleBarHelper(mActivity, mRoot);
        unbinder = ButterKnife.bind(this, mRoot);
        hasViewReady = true;
        initViewsAndEvents(mRoot, savedInstanceState);
        initData();
        return mRoot;
    }

    /**
     * Does nothing until onCreateView has built the helper.
     */
    protected void setTitle(CharSequence title) {
        if (titleBarHelper != null) {
            titleBarHelper.setTitle(title);
        }
    }

    @Override
    public void onDestroyView() {
        hasViewReady = false;
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        if (onDestroyListener != null) {
            onDestroyListener.onDestroyed();
        }
        super.onDestroy();

        // Cleared after the superclass teardown, so getRootView returns null from here on.
        mRoot = null;
        mBundle = null;
    }

    public void setOnDestroyListener(OnDestroyListener onDestroyListener) {
        this.onDestroyListener = onDestroyListener;
    }

    /**
     * Returns null before onCreateView and after onDestroy.
     */
    public View getRootView() {
        return mRoot;
    }

    protected String getIdentifier() {
        // Lazily set to the class name, so all instances of a class share it unless a subclass
        // assigns uniqueId.
        if (uniqueId == null) uniqueId = getClass().getName();
        return uniqueId;
    }


    protected void showSoftInput(View v) {
        if (mActivity.isFinishing()) return;
        getImm().showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    protected void hideSoftInput(View v) {
        // Unlike showSoftInput, this also ignores a null view.
        if (mActivity.isFinishing() || v == null) return;
        getImm().hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private InputMethodManager getImm() {
        if (imm == null) imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        return imm;
    }


    /**
     * Uses the first hint when it is present and non-empty, otherwise the default progress text;
     * passing false dismisses through Dialogs whatever hints are given.
     */
    public void showLoading(boolean showLoading, String... hints) {
        if (showLoading) {
            String hint = "";
            if (hints != null && hints.length >= 1) {
                hint = hints[0];
            }
            hint = TextUtils.isEmpty(hint) ? getString(R.string.comui_progress_request) : hint;
            Dialogs.showProgress(mActivity, hint);
            return;
        }

        Dialogs.dismissProgress();
    }

    public void showMsg(String msg) {
        Toasts.showShort(msg,mActivity);
    }

    /**
     * Passes the resource through the formatting toast with an empty argument array.
     */
    public void showMsg(int resId) {
        Toasts.showFormatted(mActivity,resId, new Object[0]);
    }

    /**
     * Same as showMsg but with the long-duration toast.
     */
    public void showMsgL(String msg) {
        Toasts.showLong(mActivity,msg);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(mActivity, clazz);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Shows a fixed notice string as a short toast.
     */
    protected void showNewFeatureMsg() {
        showMsg("敬请期待");
    }

    public interface OnDestroyListener {
        void onDestroyed();
    }
}
