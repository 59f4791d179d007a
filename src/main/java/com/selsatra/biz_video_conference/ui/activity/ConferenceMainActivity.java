/*
 * Hosts the conference list screen. initViewsAndEvents builds a tab bar from the CoferenceItem
 * constants and pairs the my-conferences and history tabs with list fragments; each fragment
 * reports a total that is shown on its tab. It then starts two requests. The office request stores
 * each office's subject id in UserInfo. The permission request records whether the user may create
 * conferences and shows or hides the create button to match. Both requests toggle the loading
 * indicator and are added to mComp, while mSub ends up holding the later one.
 */
package com.selsatra.biz_video_conference.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_video_conference.R;
import com.selsatra.biz_video_conference.R2;
import com.selsatra.biz_video_conference.entity.UserInfo;
import com.selsatra.biz_video_conference.entity.enumerate.CoferenceItem;
import com.selsatra.biz_video_conference.entity.response.PermissonRespBean;
import com.selsatra.biz_video_conference.model.VideoConferenceManager;
import com.selsatra.biz_video_conference.ui.fragment.HistoryConferencesListFragment;
import com.selsatra.biz_video_conference.ui.fragment.MyConferencesListFragment;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.model.base.response.base.subscriber.SubscriberWrap;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.CrmManager;
import com.selsatra.model_account.response.OfficeResp;
import com.selsatra.model_common.manager.CommonManager;
import com.selsatra.widget_tab_layout.CommonTabLayout;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ConferenceMainActivity extends BaseActivity {

    /**
     * Collects both request subscriptions; mSub is reassigned for each request, so only the second
     * stays reachable through it.
     */
    private CompositeSubscription mComp;
    private Subscription mSub;

    private CommonManager mCommonManager;

    private CrmManager mCrmManager;

    @BindView(R2.id.vc_conference_main_tab)
    CommonTabLayout mTabLayout;
    @BindView(R2.id.vc_conference_main_create_btn)
    TextView mCreateBtn;

    /**
     * Fragments in the same order as their tabs; setTabData pairs them by position.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>(2);

    /**
     * Tab order follows the declaration order of CoferenceItem, since values() returns the
     * constants in that order.
     */
    final CoferenceItem[] mTitles = CoferenceItem.values();

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private VideoConferenceManager mManager;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.vc_activity_conference_main;
    }

    @Override
    protected void initViewsAndEvents(Bundle bundle) {
        mComp = new CompositeSubscription();
        mCommonManager = new CommonManager(this);
        mCrmManager = new CrmManager(this);
        mManager = VideoConferenceManager.getInstance();
        // initCtrl must run before setCurrentTab(0), because tab 0 exists only once setTabData has
        // been called.
        initCtrl();
        mTabLayout.setCurrentTab(0);
        // The loading indicator is shown once per request and hidden on that request's completion
        // or error.
        showLoading(true);
        mSub = mCrmManager.getOffices().compose(new UITransformer()).subscribe(new Subscriber<List<OfficeResp>>() {
            @Override
            public void onCompleted() {
                showLoading(false);
            }

            @Override
            public void onError(Throwable e) {
                showMsg(e.getMessage());
                showLoading(false);
            }

            @Override
            public void onNext(List<OfficeResp> officeResps) {
                handleOffices(officeResps);
            }

            //处理用户管辖学科
            public void handleOffices(List<OfficeResp> officeResps) {
                // Collects one id per office in response order, e.g. offices with subject ids 4
                // and 9 give [4, 9]; an empty response stores an empty list.
                List<Integer> subjectFirstIds = new ArrayList<>();
                for (OfficeResp officeResp : officeResps) {
                    subjectFirstIds.add(officeResp.getSubjectFirstId());
                }
                UserInfo.setIds(subjectFirstIds);
            }
        });
        mComp.add(mSub);
        // 获取权限
        showLoading(true);
        // These callbacks call super first and then hide the loading indicator; onNext casts the
        // untyped item to PermissonRespBean.
        mSub = mManager.getPermission().compose(new UITransformer()).subscribe(new SubscriberWrap() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                ConferenceMainActivity.this.showLoading(false);
            }

            @Override
            public void onNext(Object o) {
                handlePermission((PermissonRespBean) o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ConferenceMainActivity.this.showLoading(false);
            }

            public void handlePermission(PermissonRespBean bean) {
                // The flag is stored in UserInfo as well as reflected here; GONE rather than
                // INVISIBLE removes the button from the layout when creation is not allowed.
                UserInfo.setCreatePermission(bean.isAllow_create());
                if (bean.isAllow_create()) {
                    mCreateBtn.setVisibility(View.VISIBLE);
                } else {
                    mCreateBtn.setVisibility(View.GONE);
                }
            }
        });
        mComp.add(mSub);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Bound by ButterKnife through the R2 id; reachable only while the create button is visible.
     */
    @OnClick(R2.id.vc_conference_main_create_btn)
    void createConference() {
        readyGo(CreateConferenceActivity.class);
    }

    private void initCtrl() {
        // Index i is both the tab position and the badge position captured below.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i].getPopName(), R.drawable.ic_toolbar_search, R.drawable.ic_toolbar_search));
            // Only these two constants get a fragment, so tabs and fragments stay aligned only
            // while every CoferenceItem is one of them.
            if (mTitles[i] == CoferenceItem.MY_CONFERENCE) {
                // Copied into a final local so the anonymous callback can use the tab position.
                final int index = i;
                MyConferencesListFragment mMyFragment = MyConferencesListFragment.newInstance();
                mMyFragment.setCallBack(new MyConferencesListFragment.CallBack() {
                    @Override
                    public void onTotalCountChanged(int totalCount) {
                        // Skips the badge update when the tab layout field is null.
                        if (mTabLayout != null) {
                            // Shows the reported total on this tab, e.g. a total of 5 from the
                            // my-conferences fragment appears on tab 0 when MY_CONFERENCE is
                            // declared first.
                            mTabLayout.showMsg(index, totalCount);
                            mTabLayout.setMsgMargin(index, -2f, 8f);
                        }
                    }
                });
                mFragments.add(mMyFragment);
            } else if (mTitles[i] == CoferenceItem.HISTORY_CONFERENCE) {
                final int index = i;
                HistoryConferencesListFragment mHistoryFragment = HistoryConferencesListFragment.newInstance();
                mHistoryFragment.setCallBack(new HistoryConferencesListFragment.CallBack() {
                    @Override
                    public void onTotalCountChanged(int totalCount) {
                        if (mTabLayout != null) {
                            mTabLayout.showMsg(index, totalCount);
                            mTabLayout.setMsgMargin(index, -2f, 8f);
                        }
                    }
                });
                mFragments.add(mHistoryFragment);

            }
        }
        // Hands the tab entities, this activity, the container id and the fragments to the tab
        // layout in one call, so both lists must be complete before this line.
        mTabLayout.setTabData(mTabEntities, this, R.id.vc_conference_main_content_container, mFragments);
        // Both callbacks are empty, so selecting or reselecting a tab triggers no extra work in
        // this activity.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes the request currently referenced by mSub before the base class tears down.
        if (mSub != null) {
            mSub.unsubscribe();
        }
        super.onDestroy();
    }
}
