/*
 * Shows a paged list of exams related to one observation UID and ID card number, both read from
 * the launching intent, and opens the detail screen for a tapped item. Paging goes through a
 * BaseLoadMoreHelper whose fetchPage asks MedicalRecordManager for one page at a time;
 * pull-to-refresh calls refresh and scrolling calls loadMore. The helper is cancelled in onDestroy
 * before the base teardown runs.
 */
package com.selsatra.medical.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selsatra.common.ui.activity.BaseLoadMore2Activity;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common_ui.askdoctor.utils.BaseLoadMoreHelper;
import com.selsatra.medical.R;
import com.selsatra.medical.model.domain.response.IDCASExamListItemRESPEntity;
import com.selsatra.medical.model.manager.MedicalRecordManager;
import com.selsatra.medical.ui.adapter.IDCASRelatedExamListAdpter;
import com.selsatra.widget_swipe_recycleeview.SwipeItemClickListener;

import java.util.Collection;

import rx.Observable;

public class IDCASRelatedExamListActivity extends BaseLoadMore2Activity<IDCASExamListItemRESPEntity> {
    /**
     * Intent extra keys; a caller that omits either one leaves the matching field null, and that
     * null is then passed into every page request.
     */
    public static final String OBSERVATION_UID = "observation_uid";
    public static final String ID_CARD_NO = "id_card_no";

    MedicalRecordManager mManager;
    IDCASRelatedExamListAdpter mAapter;
    BaseLoadMoreHelper<IDCASExamListItemRESPEntity> mLoadMoreHelper;

    String mObservationUID;
    String mIDCardNO;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_idcas_relatedexam;
    }

    @Override
    protected void initViewsAndEvents(Bundle bundle) {
        // pullLoad checks mLoadMoreHelper for null, so a call made before the helper is built
        // below does nothing.
        super.initViewsAndEvents(bundle);

        mManager = new MedicalRecordManager(this);
        mObservationUID = getIntent().getStringExtra(OBSERVATION_UID);
        mIDCardNO = getIntent().getStringExtra(ID_CARD_NO);
        mAapter = new IDCASRelatedExamListAdpter(this);
        mLoadMoreHelper = new BaseLoadMoreHelper<IDCASExamListItemRESPEntity>(this, this) {
            @Override
            protected Observable<? extends Collection<IDCASExamListItemRESPEntity>> fetchPage(int page, int size) {
                return mManager.requestIDCARelatedExamList(mObservationUID, mIDCardNO, page, size);
            }
        };
        // The helper now exists, so this call really starts the first refresh.
        pullLoad();
    }

    @Override
    protected BaseAdapter2<IDCASExamListItemRESPEntity> createAdapter() {
        return new IDCASRelatedExamListAdpter(this);
    }

    @Override
    protected void scrollLoadMore() {
        mLoadMoreHelper.loadMore();
    }

    @Override
    protected void pullLoad() {
        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.refresh();
        }
    }

    @Override
    protected SwipeItemClickListener createSwipeItemClickListener() {
        return new SwipeItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // mAdapter is the base class's adapter, the one returned by createAdapter. If
                // getItem returns null the tap is ignored; otherwise the detail screen receives
                // the item's observation UID under SERVICE_ID, with is_from_relate_exam set to
                // true.
                IDCASExamListItemRESPEntity entity = mAdapter.getItem(position);
                if (entity != null) {
                    Intent intent = new Intent(mContext, IDCASExamDetailsActivity.class);
                    intent.putExtra("SERVICE_ID", entity.getObservationUID());
                    intent.putExtra("is_from_relate_exam", true);
                    startActivity(intent);
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        // Stops any pending page request while the activity is still intact, before the base class
        // tears it down.
        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.cancel();
        }
        super.onDestroy();
    }
}
