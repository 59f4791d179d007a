/*
 * Offers four actions for one URL set with setShareUrl: hand it to ShareNativeUtil for WeChat or
 * QQ, copy it to the clipboard as plain text, or cancel. Each action dismisses the dialog after
 * running, so a single tap ends the dialog.
 */
package com.selsatra.medical.ui.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selsatra.common.ui.fragment.BaseDialog2Fragment;
import com.selsatra.common.utils.ShareNativeUtil;
import com.selsatra.medical.R;

public class ShareDialog extends BaseDialog2Fragment {

    Unbinder mUnbinder;

    /**
     * Read only when an action is tapped, so it can be set any time before that. It is passed on
     * unchanged.
     */
    String mShareUrl;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.dialog_share;
    }

    public void setShareUrl(String shareUrl){
        mShareUrl = shareUrl;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mUnbinder = ButterKnife.bind(this,view);
        return view;
    }

    @OnClick(R.id.wechat_friends_ll)
    void onClickWechat(View view){
        ShareNativeUtil.shareToWechat(getContext(),mShareUrl);
        dismiss();
    }

    @OnClick(R.id.copy_link_ll)
    void onClickCopyLink(View view){
        // The clip carries the URL as plain text with an empty label. setPrimaryClip replaces
        // whatever the clipboard held before.
        ClipData clipData = ClipData.newPlainText("",mShareUrl);
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(clipData);
        dismiss();
    }

    @OnClick(R.id.QQ_friends_ll)
    void onClickQQ(View view){
        ShareNativeUtil.shareToQQ(getContext(),mShareUrl);
        dismiss();
    }

    @OnClick(R.id.cancel_tv)
    void onClickCancel(View view){
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }
}
