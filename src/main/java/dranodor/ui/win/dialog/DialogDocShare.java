/*
 * Dialog that shares a doctor's card link, through WXShareManager, either to a friend session or
 * to the timeline. setDoc must be called before a button is clicked, or every button just closes
 * the dialog. The Activity is kept because both share calls take it.
 */
package dranodor.ui.win.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import modulebase.net.common.MBaseUrlManger;
import modulebase.net.res.user.Doc;
import modulebase.ui.win.dialog.MBaseDialog;
import modulebase.utile.other.DefaultData;
import modulebase.utile.other.WXShareManager;

import dranodor.R;

/**
 * 分享医生名片到微信好友、朋友圈
 */
public class DialogDocShare extends MBaseDialog {
    private Activity activity;
    private Doc doc;

    public DialogDocShare(Activity activity) {
        super(activity, R.style.WaitingDialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_dialog_doc_share);
        findViewById(R.id.share_wx_friend_tv).setOnClickListener(this);
        findViewById(R.id.share_wx_friend_circle_tv).setOnClickListener(this);
        findViewById(R.id.share_cancel_tv).setOnClickListener(this);
    }

    public void setDoc(Doc doc) {
        this.doc = doc;
    }

    @Override
    public void onClick(View v) {
        // Every button dismisses, cancel included, before doc is checked, so the cancel button
        // does nothing more.
        dismiss();
        if (doc == null) {
            return;
        }
        // Joins hospital, department and title. hosName "X", deptName "Y" and docTitle "Z" give
        // "您好！我是X医院YZ。这是我的名片，欢迎查看！".
        String message = "您好！我是" + doc.hosName + "医院" + doc.deptName + doc.docTitle + "。这是我的名片，欢迎查看！";
        if (v.getId() == R.id.share_wx_friend_tv) {
            // The link is the friend share url plus doc.id, and the default icon for docGender is
            // passed alongside docAvatar.
            WXShareManager.getInstance().shareWebToSession(activity, doc.docName, message,
                    MBaseUrlManger.getShareFriendUrl() + doc.id, doc.docAvatar, DefaultData.getDocDefaultIcon(doc.docGender));
        } else if (v.getId() == R.id.share_wx_friend_circle_tv) {
            // Same arguments as the friend share, but built on the circle url base and sent to the
            // timeline.
            WXShareManager.getInstance().shareWebToTimeline(activity, doc.docName, message,
                    MBaseUrlManger.getShareCircleUrl() + doc.id, doc.docAvatar, DefaultData.getDocDefaultIcon(doc.docGender));
        }
    }
}
