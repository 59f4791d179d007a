package com.selsatra.common.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selsatra.common.ui.R;
import com.selsatra.common.utils.Toasts;
import com.selsatra.widget_dialogs.Dialogs;

public abstract class BaseDialogFragment extends DialogFragment {
    /**
     * True only between view inflation and onDestroyView, so asynchronous callbacks can check it
     * before they touch views.
     */
    protected boolean hasViewReady = false;
    protected FragmentActivity mActivity;
    protected Bundle mBundle;
    protected View mRoot;
    private OnDestroyListener onDestroyListener;

    protected Unbinder unbinder;
    protected String uniqueId;
    /**
     * Created lazily by getImm from the activity and reused after that.
     */
    InputMethodManager imm = null;

    protected abstract int getLayoutId();

    protected abstract void initViewsAndEvents(View rootView, @Nullable Bundle savedInstanceState);

    protected void initData() {

    }

    /**
     * Called from onCreate with the arguments bundle, which is null when no arguments were set.
     */
    protected void initBundle(Bundle bundle) {

    }

    private TextView titleTv;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBundle = getArguments();
        mActivity = getActivity();
        initBundle(mBundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(getLayoutId(), container, false);
        // title_tv is optional; when the layout lacks it, titleTv stays null and setTitle does
        // nothing.
        titleTv = (TextView) mRoot.findViewById(R.id.title_tv);
        unbinder = ButterKnife.bind(this, mRoot);
        // Set before initViewsAndEvents so that code run from there already sees the view as
        // ready.
        hasViewReady = true;
        initViewsAndEvents(mRoot, savedInstanceState);
        initData();
        return mRoot;
    }

    protected void setTitle(CharSequence title) {
        if (titleTv != null) {
            titleTv.setText(title);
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
        // The listener runs before the superclass teardown, while mRoot and mBundle are still set.
        if (onDestroyListener != null) {
            onDestroyListener.onDestroyed();
        }
        super.onDestroy();

        mRoot = null;
        mBundle = null;
    }



    public void setOnDestroyListener(OnDestroyListener onDestroyListener) {
        this.onDestroyListener = onDestroyListener;
    }

    /**
     * Falls back to the fully qualified class name, so all instances of one class share an
     * identifier unless a subclass assigns uniqueId.
     */
    protected String getIdentifier() {
        if (uniqueId == null) {
            uniqueId = getClass().getName();
        }
        return uniqueId;
    }

    protected void showSoftInput(View v) {
        // Skipped while the activity is finishing; mActivity is set in onCreate, so these keyboard
        // helpers require onCreate to have run.
        if (mActivity.isFinishing()) {
            return;
        }
        getImm().showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
    }

    protected void hideSoftInput(View v) {
        if (mActivity.isFinishing()) {
            return;
        }
        getImm().hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private InputMethodManager getImm() {
        if (imm == null)
            imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        return imm;
    }

    /**
     * Only the first hint is used, and a missing, null or empty hint falls back to the default
     * progress string; showLoading(true) shows the default text, while showLoading(false) ignores
     * hints and calls Dialogs.dismissProgress.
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
     * Extras are added only when bundle is non-null.
     */
    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(mActivity, clazz);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    public interface OnDestroyListener {
        void onDestroyed();
    }
}
