package com.selsatra.common.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.FloatRange;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

public abstract class BaseDialog2Fragment extends DialogFragment {
    /**
     * Set in onAttach and used only by showMsg, so showMsg needs the fragment to be attached
     * first.
     */
    private Context    mContext;
    @LayoutRes
    protected int      mLayoutResId;
    private   float    mDimAmount   = 0.5f;
    private   int      mHeight;
    private   int      mWidth;
    private   int      mMargin      = 0;
    private   int      mAnimStyle   = 0;
    private   boolean  mOutCancel   = true;
    private   boolean  mShowBottomEnable;
    private   int      gravity      = Gravity.CENTER;
    private   int      x            = 0;
    private   int      y            = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLayoutResId = getContentViewLayoutID();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(mLayoutResId, container, false);
        // Done here because the dialog's content has not been set yet, and the no-title feature
        // has to be requested before that happens.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        initParams();
    }

    /**
     * Called from onStart, when the dialog and its window exist; every value set through the
     * setters is applied here in one pass.
     */
    private void initParams() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = mDimAmount;
            // Bottom display overrides any gravity passed to setShowGravity.
            if(mShowBottomEnable){
                lp.gravity = Gravity.BOTTOM;
            }else{
                lp.gravity = gravity;
            }
            // Offsets are used only when positive; 0 or a negative value leaves the window's
            // existing offset unchanged.
            if( x > 0 ){
                lp.x = x;
            }
            if( y > 0 ){
                lp.y = y;
            }
            // A width of 0, the default when setSize was never called, means full width with a
            // transparent window background, so only the inflated layout's own background shows.
            // For example, setSize(0, 400) gives a full-width window 400 pixels tall.
            if (mWidth == 0) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                lp.width = mWidth;
            }
            // A height of 0 falls back to wrap content.
            if (mHeight == 0) {
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                lp.height = mHeight;
            }
            // 0 means no custom window animation.
            if (mAnimStyle != 0) {
                window.setWindowAnimations(mAnimStyle);
            }
            window.setAttributes(lp);
        }
        // Applied at the same point as the window settings, so setOutCancel made after the dialog
        // starts also waits for the next start.
        setCancelable(mOutCancel);
    }
    public BaseDialog2Fragment setDimAmount(@FloatRange float dimAmount) {
        mDimAmount = dimAmount;
        return this;
    }
    public BaseDialog2Fragment setShowBottom(boolean showBottom) {
        mShowBottomEnable = showBottom;
        return this;
    }
    /**
     * Any value other than 0 goes straight into the window's layout params; 0 picks the defaults
     * described in initParams.
     */
    public BaseDialog2Fragment setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        return this;
    }
    public BaseDialog2Fragment setMargin(int margin) {
        mMargin = margin;
        return this;
    }
    /**
     * Window x and y offsets; only positive values are applied.
     */
    public BaseDialog2Fragment setLayoutParamsWY(int x, int y) {
        this.x = x;
        this.y = y;
        return this;
    }
    public BaseDialog2Fragment setShowGravity(int g) {
        gravity = g;
        return this;
    }
    public BaseDialog2Fragment setAnimStyle(@StyleRes int animStyle) {
        mAnimStyle = animStyle;
        return this;
    }
    public BaseDialog2Fragment setOutCancel(boolean outCancel) {
        mOutCancel = outCancel;
        return this;
    }
    public abstract int getContentViewLayoutID();

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        dismiss();
    }
    /**
     * Returns this so the call can close a setter chain.
     */
    public BaseDialog2Fragment show(FragmentManager manager) {
        super.show(manager, String.valueOf(System.currentTimeMillis()));
        return this;
    }
    public void showMsg(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
