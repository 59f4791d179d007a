/*
 * Lets the user pick meeting groups and individual attendees on two tabs, then merges them into
 * one list without duplicates. It reads the user guid and earlier selections from the launching
 * intent, builds a fragment for each tab, and passes group choices on to the attendee fragment.
 * Both Save and Confirm start with getResultSelected, which reads the current selections from both
 * fragments and merges them into AttendeeBean copies with one entry per customer guid. Save asks
 * for a name and posts the merged list as a new group; Confirm returns the selections and the
 * merged list as the activity result.
 */
package com.selsatra.biz_video_conference.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_video_conference.R;
import com.selsatra.biz_video_conference.R2;
import com.selsatra.biz_video_conference.entity.AttendeeBean;
import com.selsatra.biz_video_conference.entity.enumerate.AttendeeItem;
import com.selsatra.biz_video_conference.entity.request.CreateAttendeeGroupReqBean;
import com.selsatra.biz_video_conference.entity.response.AttendeeGroupRespBean;
import com.selsatra.biz_video_conference.entity.response.DoctorRespBean;
import com.selsatra.biz_video_conference.model.VideoConferenceManager;
import com.selsatra.biz_video_conference.ui.dialog.InputDialog;
import com.selsatra.biz_video_conference.ui.fragment.AttendeeGroupListFragment;
import com.selsatra.biz_video_conference.ui.fragment.AttendeeListFragment;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.model.base.response.base.subscriber.SubscriberWrap;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.widget_tab_layout.CommonTabLayout;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 人员选择
 */
public class SelectAttendeeActivity extends BaseActivity implements AttendeeGroupListFragment.GroupFragmentListener, AttendeeListFragment.AttendeeFragmentListener {

    @BindView(R2.id.vc_select_attendee_confirm)
    TextView mConfirmBtn;
    @BindView(R2.id.vc_select_attendee_save)
    TextView mSaveBtn;
    @BindView(R2.id.vc_select_attendee_tab_layout)
    CommonTabLayout mTabLayout;

    /**
     * Fragments are added in the same order as mTabEntities, and both lists are handed to
     * setTabData together.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>(2);
    /**
     * The tabs follow the declaration order of AttendeeItem.
     */
    final AttendeeItem mTitles[] = AttendeeItem.values();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    private String mUserGuid;
    /**
     * These start as the intent's values and are overwritten with the fragments' state each time
     * getResultSelected runs.
     */
    private ArrayList<AttendeeGroupRespBean> mSelectedGroups;
    private ArrayList<DoctorRespBean> mSelectedAttendees;

    private Subscription mSub;
    private VideoConferenceManager mManager;
    private CompositeSubscription mCompositeSub;
    private AttendeeGroupListFragment mGroupListFragment;
    private AttendeeListFragment mAttendeeListFragment;
    /**
     * One request object is reused for every save: customer guid is set once at start-up, and the
     * group name and members are set on each confirmed name.
     */
    private CreateAttendeeGroupReqBean mReqBean;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.vc_activity_select_attendee;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave these fields null, and they are passed unchanged to the
            // fragments in initCtrl.
            mUserGuid = intent.getStringExtra("USER_GID");
            mSelectedAttendees = intent.getParcelableArrayListExtra("ATTENDEE_LIST");
            mSelectedGroups = intent.getParcelableArrayListExtra("GROUP_LIST");
        }

        // initCtrl must run before setCurrentTab, because the tab data is only set inside it.
        initCtrl();
        mTabLayout.setCurrentTab(0);
        // The manager, subscription holder and request are all used by createGroup and onDestroy,
        // so they are created here during setup.
        mManager = VideoConferenceManager.getInstance();
        mCompositeSub = new CompositeSubscription();
        mReqBean = new CreateAttendeeGroupReqBean();
        String customerGuid = AccountSource.INSTANCE.getCustomerGuid();
        mReqBean.setCustomer_guid(customerGuid);
    }

    private void initCtrl() {
        // Each enum value adds a tab entry, but only ATTENDEE_GROUP and ATTENDEE create a
        // fragment; any other value would add a tab with no fragment.
        for (int i = 0; i < mTitles.length; i++) {
            // The same icon is used for the selected and unselected states.
            mTabEntities.add(new TabEntity(mTitles[i].getPopName(), R.drawable.ic_toolbar_search, R.drawable.ic_toolbar_search));
            if (mTitles[i] == AttendeeItem.ATTENDEE_GROUP) {
                mGroupListFragment = AttendeeGroupListFragment.newInstance(mSelectedGroups);
                mFragments.add(mGroupListFragment);
            } else if (mTitles[i] == AttendeeItem.ATTENDEE) {
                mAttendeeListFragment = AttendeeListFragment.newInstance(mUserGuid, mSelectedAttendees);
                mFragments.add(mAttendeeListFragment);
            }
        }
        mTabLayout.setTabData(mTabEntities, this, R.id.vc_select_attendee_content_container, mFragments);
        // Both callbacks are empty, so selecting or reselecting a tab does no extra work here.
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
    public void onAttendeeInteraction(List<DoctorRespBean> mSelectedAttendees) {

    }

    @Override
    public void onGroupInteraction(ArrayList<AttendeeGroupRespBean> mSelectedGroups) {
        // Forwards the current group choice to the attendee list; this needs
        // mAttendeeListFragment, which initCtrl created.
        mAttendeeListFragment.setSelectedGroups(mSelectedGroups);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending createGroup request so its callbacks do not run after the activity is
        // destroyed.
        if (mCompositeSub != null) {
            mCompositeSub.unsubscribe();
        }
    }

    @OnClick(R2.id.vc_select_attendee_save)
    void onSaveClicked() {
        // The selection is taken when Save is tapped, so changes made while the dialog is open are
        // not included in the saved group.
        final List<AttendeeBean> selected = getResultSelected();
        if (!CollectionVerify.isNotEmpty(selected)) {
            showMsg("请先勾选相关会议组和参会人员");
            return;
        }

        final InputDialog dialog = new InputDialog();
        dialog.setDialogText("联系人组名称", "请输入联系人组名称");
        dialog.setOnClickListener(new InputDialog.OnClickListener() {
            @Override
            public void onConfirm(String text) {
                // An empty name, or one longer than 100 characters, shows a toast and keeps the
                // dialog open for another try.
                if (StringUtil.isEmpty(text)) {
                    Toast.makeText(mContext, "联系人组名称不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (text.length() > 100) {
                    Toast.makeText(mContext, "字数超过限制", Toast.LENGTH_SHORT).show();
                    return;
                }

                mReqBean.setGroup_name(text);
                mReqBean.setMeeting_group_members(selected);
                // The dialog is passed on so it can be dismissed when the request completes or
                // fails.
                createGroup(dialog);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show(getSupportFragmentManager(), "AttendeeGroup");
    }

    @OnClick(R2.id.vc_select_attendee_confirm)
    void onConfirmClicked() {
        // getResultSelected also refreshes mSelectedAttendees and mSelectedGroups, so all three
        // extras reflect the fragments' current state.
        ArrayList<AttendeeBean> resultSelected = getResultSelected();
        if (CollectionVerify.isNotEmpty(resultSelected)) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("ATTENDEE_LIST", mSelectedAttendees);
            intent.putParcelableArrayListExtra("GROUP_LIST", mSelectedGroups);
            intent.putParcelableArrayListExtra("SELECT_RESULT", resultSelected);
            setResult(RESULT_OK, intent);
            finish();
        }
        else {
            showMsg("请先勾选相关会议组和参会人员");
        }
    }

    private void createGroup(final InputDialog dialog) {
        // The loading indicator stays until onCompleted or onError; both hide it and close the
        // name dialog.
        showLoading(true);
        mSub = mManager.createAttendeeGroup(mReqBean)
                .compose(new UITransformer<Object>())
                .subscribe(new SubscriberWrap<Object>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        showLoading(false);
                        dialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showLoading(false);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(Object o) {
                        // Each emitted value reloads the group list so that the new group appears.
                        mGroupListFragment.start();
                    }
                });
        // Kept in the composite so onDestroy can cancel it.
        mCompositeSub.add(mSub);
    }

    // 获取选中会议组和联系人并判断是否有重复
    private ArrayList<AttendeeBean> getResultSelected() {
        // Both fragments must return non-null lists, because they are iterated directly below.
        mSelectedGroups = mGroupListFragment.getSelectedGroups();
        mSelectedAttendees = mAttendeeListFragment.getSelectedAttendees();
        ArrayList<AttendeeBean> selected = new ArrayList<>();
        // 消除组内重复项
        for (AttendeeGroupRespBean groupRespBean : mSelectedGroups) {
            List<AttendeeBean> members = groupRespBean.getMeeting_group_members();
            for (AttendeeBean bean : members) {
                if (CollectionVerify.isNotEmpty(selected)) {
                    boolean isEqual = false;
                    // A match breaks out of the loop. Reaching the last index with no match adds
                    // the bean, which makes the list longer, so the next pass compares the bean
                    // with its own copy and stops.
                    for (int i = 0; i < selected.size(); i++) {
                        AttendeeBean selectBean = selected.get(i);
                        if (bean.getCustomer_guid().equals(selectBean.getCustomer_guid())) {
                            isEqual = true;
                            break;
                        }
                        if (i == selected.size() - 1 && !isEqual) {
                            addAttendeeFromGroup(selected, bean);
                        }
                    }
                }
                else {
                    // With an empty list there is nothing to compare, so the first member is added
                    // directly.
                    addAttendeeFromGroup(selected, bean);
                }
            }
        }

        // 消除组间和非组内重复项
        for (DoctorRespBean respBean : mSelectedAttendees) {
            if (CollectionVerify.isNotEmpty(selected)) {
                boolean isEqual = false;
                for (int i = 0; i < selected.size(); i++) {
                    AttendeeBean selectBean = selected.get(i);
                    if (respBean.getCustomer_guid().equals(selectBean.getCustomer_guid())) {
                        isEqual = true;
                        break;
                    }
                    if (i == selected.size() - 1 && !isEqual) {
                        addAttendeeFromDoctor(selected, respBean);
                    }
                }
            }
            else {
                addAttendeeFromDoctor(selected, respBean);
            }
        }
        return selected;
    }

    private void addAttendeeFromDoctor(ArrayList<AttendeeBean> selected, DoctorRespBean respBean) {
        // Maps the doctor's institution guid and name onto the hospital code and name fields, and
        // the phone onto tele_phone.
        addAttendee(selected, respBean.getCustomer_guid(), respBean.getCustomer_name(), respBean.getInstitution_guid(), respBean.getInstitution_name(), respBean.getPhone(), respBean.getOffice());
    }

    private void addAttendeeFromGroup(ArrayList<AttendeeBean> selected, AttendeeBean bean) {
        addAttendee(selected, bean.getCustomer_guid(), bean.getCustomer_name(), bean.getHospital_code(), bean.getHospital_name(), bean.getTele_phone(), bean.getOffice());
    }

    /**
     * Builds a new AttendeeBean instead of adding the source object, so the result holds copies
     * that carry only these six fields.
     */
    private void addAttendee(ArrayList<AttendeeBean> selected,
                             String customerGuid, String customerName, String hospitalCode, String hospitalName, String telePhone, String office) {

        AttendeeBean temp = new AttendeeBean();
        temp.setCustomer_guid(customerGuid);
        temp.setCustomer_name(customerName);
        temp.setHospital_code(hospitalCode);
        temp.setHospital_name(hospitalName);
        temp.setTele_phone(telePhone);
        temp.setOffice(office);
        selected.add(temp);
    }

}
