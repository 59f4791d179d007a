/*
 * Displays a list of exam entries passed in through the intent, and lets the user drop entries
 * with a right-side swipe menu item. From the title's right action, it asks for confirmation text
 * and then requests a share link for the remaining entries' observation UIDs. The list is purely
 * local: pullLoad redisplays mEntities and toggles the title action and empty state,
 * scrollLoadMore does nothing, and removing an entry changes mEntities before calling pullLoad.
 * The share request's subscription is kept in a CompositeSubscription that is unsubscribed in
 * onDestroy.
 */
package com.selsatra.medical.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.selsatra.common.ui.activity.BaseLoadMore2Activity;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.medical.R;
import com.selsatra.medical.model.domain.response.IDCASExamListItemRESPEntity;
import com.selsatra.medical.ui.adapter.IDCASExamListAdpter;
import com.selsatra.medical.ui.dialog.ShareConfirmDialog;
import com.selsatra.medical.ui.dialog.ShareDialog;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.share.model.MedicalShareMannager;
import com.selsatra.share.model.request.ShareLinkReq;
import com.selsatra.widget_swipe_recycleeview.SwipeMenu;
import com.selsatra.widget_swipe_recycleeview.SwipeMenuBridge;
import com.selsatra.widget_swipe_recycleeview.SwipeMenuCreator;
import com.selsatra.widget_swipe_recycleeview.SwipeMenuItem;
import com.selsatra.widget_swipe_recycleeview.SwipeMenuItemClickListener;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ImagePendingShareListActivity extends BaseLoadMore2Activity<IDCASExamListItemRESPEntity> {

    /**
     * Key for the parcelable ArrayList of entries that the caller must supply.
     */
    public static final String IMAGE_SHARE_LIST = "IMAGE_SHARE_LIST";

    /**
     * The same list object comes from the intent, is shown by pullLoad and is changed in place by
     * the swipe removal.
     */
    private ArrayList<IDCASExamListItemRESPEntity> mEntities;
    private CompositeSubscription mComp;
    private MedicalShareMannager mMedicalShareMannager;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_image_pending_share;
    }

    @Override
    protected void initViewsAndEvents(Bundle bundle) {
        super.initViewsAndEvents(bundle);
        // pullLoad below shows whatever this returns; no network load happens for this list.
        mEntities = getIntent().getParcelableArrayListExtra(IMAGE_SHARE_LIST);
        mComp = new CompositeSubscription();
        mMedicalShareMannager = new MedicalShareMannager();
        pullLoad();
    }

    @Override
    public void onTitleRightClick(View v) {
        final ShareConfirmDialog dialog = new ShareConfirmDialog();
        // The 300 by 180 dp size is converted to pixels for the current screen density before the
        // dialog is shown.
        dialog.setSize(ScreenUtil.dp2px(this, 300), ScreenUtil.dp2px(this, 180)).show(getSupportFragmentManager());
        dialog.setCallBack(new ShareConfirmDialog.CallBack() {
            @Override
            public void onShare(String content) {
                // Empty content shows a message and leaves the dialog open. Otherwise the UIDs are
                // collected in list order, for example three entries give three UIDs, and sent
                // with the content before the dialog closes.
                if (!StringUtil.isEmpty(content)) {
                    ArrayList<String> idcas = new ArrayList<String>();
                    for (IDCASExamListItemRESPEntity entity : mEntities) {
                        idcas.add(entity.getObservationUID());
                    }
                    ShareLinkReq shareLinkReq = new ShareLinkReq(idcas, content);
                    requestShareUrl(shareLinkReq);
                    dialog.dismiss();
                } else {
                    showMsg("请确认诊断人后再进行病例分享！");
                }
            }
        });
    }

    @Override
    protected BaseAdapter2<IDCASExamListItemRESPEntity> createAdapter() {
        return new IDCASExamListAdpter(this);
    }

    /**
     * Left empty because every entry arrives with the intent, so there is no further page to
     * fetch.
     */
    @Override
    protected void scrollLoadMore() {
    }

    @Override
    protected void pullLoad() {
        // Redisplays the whole of mEntities. With entries left, the title's right text is set to
        // its share label and the empty view is hidden; otherwise that text is cleared and empty
        // state 1 is shown.
        showData(mEntities, false);
        if (CollectionVerify.isNotEmpty(mEntities)) {
            initTitleRightText("确认分享");
            hideEmpty();
        } else {
            initTitleRightText("");
            showEmpty((short) 1);
        }
    }

    @Override
    protected SwipeMenuCreator createSwipeMenuCreator() {
        return new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // Adds one full-height item of the configured slider width, so the right menu
                // always has exactly one entry, at menu position 0.
                int width = getResources().getDimensionPixelSize(R.dimen.recycler_item_slider_width);

                SwipeMenuItem nullMenuItem = new SwipeMenuItem(mContext)
                        .setBackgroundColor(Color.parseColor("#FF6F6F"))
                        .setText("移除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(nullMenuItem);
            }
        };
    }

    @Override
    protected SwipeMenuItemClickListener createSwipeMenuItemClickListener() {
        return new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // The menu is closed before the list changes. For example, removing the only entry
                // drops the list to size 0, and pullLoad then clears the share label and shows the
                // empty state.
                menuBridge.closeMenu();
                int direction = menuBridge.getDirection();
                int menuPosition = menuBridge.getPosition();
                // -1: the menu on the right side of the item
                if (direction == -1
                        && menuPosition == 0) {
                    if (mEntities != null) {
                        mEntities.remove(position);
                        pullLoad();
                    }
                }
            }
        };
    }
    @Override
    protected void onDestroy() {
        // Unsubscribing drops a pending share request, so its callbacks do not hide loading or
        // open dialogs after the activity is gone.
        if (mComp != null) {
            mComp.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Shows the loading indicator, subscribes to the share-link request through UITransformer, and
     * adds the subscription to mComp so onDestroy can cancel it. On success, loading is hidden and
     * a ShareDialog opens with the URL at 260 dp height, shown at the bottom. On failure, loading
     * is hidden and the throwable's message is shown.
     */
    private void requestShareUrl(ShareLinkReq shareLinkReq) {
        showLoading(true, "请求中");
        Subscription subscription = mMedicalShareMannager.requestShareLink(shareLinkReq).compose(new UITransformer()).subscribe(new Action1<String>() {
            @Override
            public void call(String url) {
                showShareDialog(url);
            }

            // Declared inside the anonymous Action1, so it is reachable only from call; passing 0
            // as the width leaves that dimension to ShareDialog's own handling.
            public void showShareDialog(String shareUrl) {
                showLoading(false);

                ShareDialog shareDialog = new ShareDialog();
                shareDialog.setShareUrl(shareUrl);
                shareDialog.setSize(0, ScreenUtil.dp2px(mContext, 260)).setShowBottom(true).show(getSupportFragmentManager());
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showError(throwable);
            }

            // Hides loading before showing the message, so the indicator never stays up after a
            // failed request.
            public void showError(Throwable throwable) {
                showLoading(false);
                showMsg(throwable.getMessage());
            }
        });

        mComp.add(subscription);
    }
}
