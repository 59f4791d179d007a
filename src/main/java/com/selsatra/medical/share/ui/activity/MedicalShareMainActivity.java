/*
 * Lists share records with a search box and two sort tabs, one by share time and one by writing
 * time. All query settings live in one MedicalShareQueryEntity, mQuery, which the load-more helper
 * reads each time it fetches a page. The tab clicks and the search action change mQuery and then
 * call pullLoad to refresh the list. Tapping a row opens MedicalShareExamListActivity for that
 * record's access uid. MedicalShareMainActivity_ViewBinding fills the annotated views and wires
 * the annotated handlers.
 */
package com.selsatra.medical.share.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.selsatra.common.ui.activity.BaseLoadMore2Activity;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common_ui.askdoctor.utils.BaseLoadMoreHelper;
import com.selsatra.medical.share.R;
import com.selsatra.medical.share.ui.adapter.ShareRecordAdapter;
import com.selsatra.share.model.MedicalShareMannager;
import com.selsatra.share.model.entity.MedicalShareQueryEntity;
import com.selsatra.share.model.response.ShareRecordResp;
import com.selsatra.widget_swipe_recycleeview.SwipeItemClickListener;

import java.util.Collection;

import rx.Observable;

public class MedicalShareMainActivity extends BaseLoadMore2Activity<ShareRecordResp>  {
    @BindView(R.id.to_share_edt)
    EditText toShareEdt;
    @BindView(R.id.search_img)
    ImageView searchImg;
    @BindView(R.id.tab_share_time_tv)
    TextView tabShareTimeTv;
    @BindView(R.id.tab_share_time_fl)
    FrameLayout tabShareTimeFl;
    @BindView(R.id.tab_write_time_tv)
    TextView tabWriteTimeTv;
    @BindView(R.id.tab_write_time_fl)
    FrameLayout tabWriteTimeFl;

    /**
     * Each flag holds the direction the next click on its tab will apply, where true means
     * descending; a click uses the current value and then flips it, so the first click on a tab
     * sorts descending.
     */
    private boolean mbShareTimeDesc = true;
    private boolean mbWriteTimeDesc = true;
    private MedicalShareQueryEntity mQuery;
    private MedicalShareMannager mManager;
    private BaseLoadMoreHelper<ShareRecordResp> mLoadMoreHelper;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_medical_share_main;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        super.initViewsAndEvents(savedInstanceState);
        mManager = new MedicalShareMannager();
        mQuery = new MedicalShareQueryEntity();
        // fetchPage reads mQuery when it runs, so sort and search changes made to mQuery take
        // effect on the next refresh or page load.
        mLoadMoreHelper = new BaseLoadMoreHelper<ShareRecordResp>(this, this) {

            @Override
            protected Observable<? extends Collection<ShareRecordResp>> fetchPage(int pager, int pageSize) {
                return mManager.requestShareRecordList(mQuery, pager, pageSize);
            }
        };
        // Runs the share-time click handler, so the first load uses sharetime DESC,
        // mbShareTimeDesc becomes false and that tab is shown as selected.
        tabShareTimeFl.performClick();
    }

    @Override
    protected BaseAdapter2<ShareRecordResp> createAdapter() {
        return new ShareRecordAdapter(this);
    }

    @Override
    protected SwipeItemClickListener createSwipeItemClickListener() {
        return new SwipeItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The record at this adapter position gives the access uid that the exam list
                // activity reads as its ID extra.
                ShareRecordResp item = mAdapter.getItem(position);
                Intent intent = new Intent(mContext, MedicalShareExamListActivity.class);
                intent.putExtra(MedicalShareExamListActivity.ID, item.getAccess_uid());
                mContext.startActivity(intent);
            }
        };
    }

    @Override
    protected void scrollLoadMore() {
        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.loadMore();
        }
    }

    @Override
    protected void pullLoad() {
        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.refresh();
        }
    }

    /**
     * Example: with mbShareTimeDesc true, the label gets the down arrow, the sort becomes
     * sharetime DESC and the flag turns false, so the next click gives ASC and the up arrow. Each
     * tab keeps its own flag, so switching tabs does not reset the other tab's next direction.
     */
    @OnClick(R.id.tab_share_time_fl)
    void onClickShareTime(View view) {
        tabShareTimeTv.setText(mbShareTimeDesc ? "分享时间↓" : "分享时间↑");
        mQuery.setSort("sharetime", mbShareTimeDesc ? "DESC" : "ASC");
        mbShareTimeDesc = !mbShareTimeDesc;
        tabShareTimeFl.requestFocus();
        tabShareTimeFl.setSelected(true);
        tabWriteTimeFl.setSelected(false);
        pullLoad();
    }

    @OnClick(R.id.tab_write_time_fl)
    void onClickWriteTime(View view) {
        tabWriteTimeTv.setText(mbWriteTimeDesc ? "书写时间↓" : "书写时间↑");
        mQuery.setSort("writingtime", mbWriteTimeDesc ? "DESC" : "ASC");
        mbWriteTimeDesc = !mbWriteTimeDesc;
        tabShareTimeFl.setSelected(false);
        tabWriteTimeFl.requestFocus();
        tabWriteTimeFl.setSelected(true);
        pullLoad();
    }

    /**
     * Runs for every editor action, but only IME_ACTION_SEARCH stores the typed text and reloads;
     * the keyboard is hidden and true is returned in every case, which marks the action as
     * handled.
     */
    @OnEditorAction(R.id.to_share_edt)
    boolean onActionSearch(int imeOptions) {
        if (imeOptions == EditorInfo.IME_ACTION_SEARCH) {
            mQuery.setSearchContent(toShareEdt.getText().toString());
            pullLoad();
        }
        hideSoftInput(toShareEdt);
        return true;
    }

    /**
     * Hides the search icon while the box holds text and shows it again once the text is empty.
     */
    @OnTextChanged(value = R.id.to_share_edt,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable editable) {
        searchImg.setVisibility(editable.toString().length() > 0 ? View.GONE : View.VISIBLE);
    }
}
