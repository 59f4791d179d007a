/*
 * Shows the institutions granted to the logged-in institution as a grid of checkable cells and
 * reports the chosen set through CallBack. The caller sets the institution, the current selection
 * map and the callback, then shows the dialog. onCreateView binds the grid and creates the
 * subscription holder and CrmManager, and each onResume requests the granted list for the
 * institution's guid. The result, with the logged-in institution appended as its own cell,
 * rebuilds the grid. Taps edit the dialog's copy of the selection and never leave it empty, and ok
 * passes that copy to onSelectionChanged while cancel drops it.
 */
package com.selsatra.medical.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selsatra.common.ui.fragment.BaseDialog2Fragment;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.medical.R;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.entity.Institution;
import com.selsatra.model_account.manager.CrmManager;
import com.selsatra.model_account.response.DataGrantedInstitutionListResp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ExamHospitalDialog extends BaseDialog2Fragment {

    @BindView(R.id.exam_hospital_gridlayout)
    GridLayout mExamHospitalGL;

    Unbinder mUnbinder;
    /**
     * Collects each request subscription, and mSub also holds the latest one.
     */
    CompositeSubscription mComp;
    CrmManager mCrmManager;
    /**
     * Must be set through setInstitution before onResume, which reads its guid.
     */
    private Institution mInstitution;//登陆人组织机构

    /**
     * Receives showWarning when a tap would empty the selection, and onSelectionChanged on ok.
     * Either call is skipped when this field is null.
     */
    CallBack mCallBack;
    Subscription mSub;
    /**
     * Keyed by institution guid. This is a copy of the map passed to setSelHashMap, so clicks
     * reach the caller only through ok. It must be set before the grid is built.
     */
    HashMap<String, DataGrantedInstitutionListResp> mSelHashMap;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        mComp = new CompositeSubscription();
        mCrmManager = new CrmManager(getContext());
        return view;
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.dialog_exam_hospital;
    }

    @OnClick(R.id.cancel_tv)
    void onClickCancel() {
        dismiss();
    }

    @OnClick(R.id.ok_tv)
    void onClickOk() {
        // Clicks have edited the dialog's copy. Ok reports that copy, and cancel drops it.
        if (null != mCallBack) {
            mCallBack.onSelectionChanged(mSelHashMap);
        }
        dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the dialog fetches again and the grid is rebuilt
        // from scratch.
        requestDataGrantedInstitutionList(mInstitution.getInstitutionGuid());

    }

    public void setInstitution(Institution institution) {
        mInstitution = institution;
    }

    public void setSelHashMap(HashMap<String, DataGrantedInstitutionListResp> selHashMap) {
        // A null argument throws NullPointerException from the HashMap copy constructor.
        mSelHashMap = new HashMap<>(selHashMap);
    }

    //获取数据授予的机构列表
    private void requestDataGrantedInstitutionList(String log_institution_guid) {
        // Errors reach the user only as showMsg(e.getMessage()). onNext expects the emitted object
        // to be a List of DataGrantedInstitutionListResp and casts it unchecked.
        mSub = mCrmManager.getGrantedInstitutions(log_institution_guid)
                .compose(new UITransformer())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(Object object) {
                        showInstitutions((List<DataGrantedInstitutionListResp>) object);
                    }
                });
        // Tracked alongside the subscriptions made on later resumes.
        mComp.add(mSub);
    }

    private void showInstitutions(List<DataGrantedInstitutionListResp> mDataGrantedInstitutionListRespList) {
        // A response that CollectionVerify reports as empty still yields one cell, because the
        // logged-in institution is appended in every case.
        if (!CollectionVerify.isNotEmpty(mDataGrantedInstitutionListRespList))
            mDataGrantedInstitutionListRespList = new ArrayList<>(2);
        // The logged-in institution becomes the last cell. Its name fills both name and shortname
        // because the grid label reads shortname. If the response already lists the same guid, two
        // cells share one selection key.
        DataGrantedInstitutionListResp dataGrantedInstitutionListResp = new DataGrantedInstitutionListResp();
        dataGrantedInstitutionListResp.setInstitution_guid(mInstitution.getInstitutionGuid());
        dataGrantedInstitutionListResp.setInstitution_code(mInstitution.getInstitutionCode());
        dataGrantedInstitutionListResp.setInstitution_name(mInstitution.getInstitutionName());
        dataGrantedInstitutionListResp.setInstitution_shortname(mInstitution.getInstitutionName());
        mDataGrantedInstitutionListRespList.add(dataGrantedInstitutionListResp);
        initExamHospital(mDataGrantedInstitutionListRespList);
    }

    private void initExamHospital(List<DataGrantedInstitutionListResp> mDataGrantedInstitutionListRespList) {

        // Cleared first so that each response replaces the cells rather than adding to them.
        mExamHospitalGL.removeAllViews();
        if (CollectionVerify.isNotEmpty(mDataGrantedInstitutionListRespList)) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            for (final DataGrantedInstitutionListResp hospital : mDataGrantedInstitutionListRespList) {
                // Inflated against the grid with attachToRoot false so the grid's layout params
                // apply, then attached by addView below.
                View hospitalLayout = inflater.inflate(R.layout.item_exam_hospital, mExamHospitalGL, false);
                final ImageView checkImg = ((ImageView) hospitalLayout.findViewById(R.id.check_img));
                TextView hospitalNameTv = ((TextView) hospitalLayout.findViewById(R.id.hospital_name_tv));
                // A cell starts checked when its guid is a key in the copy. Unchecked cells keep
                // the image declared in item_exam_hospital.
                if (mSelHashMap.get(hospital.getInstitution_guid()) != null) {//设置选中
                    checkImg.setSelected(true);
                    checkImg.setImageResource(R.drawable.ic_round_checkbox_sel);
                }
                hospitalLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        boolean isSelect = checkImg.isSelected();
                        // The image's selected flag holds the cell's state. The size check counts
                        // every key in the copy, including guids with no cell. With {A}, tapping A
                        // is refused with a warning; with {A, B}, tapping A leaves {B}.
                        if (isSelect && mSelHashMap.size() <= 1) {//选择的只有一个，不得取消选择
                            if (null != mCallBack) mCallBack.showWarning("必须选择一个检查医院");
                            return;
                        }
                        // Image and selected flag flip together, then the map follows: checking
                        // puts the guid with its row, and unchecking removes it.
                        checkImg.setImageResource(isSelect ? R.drawable.ic_round_checkbox_normal : R.drawable.ic_round_checkbox_sel);
                        checkImg.setSelected(!isSelect);
                        if (!isSelect) {
                            mSelHashMap.put(hospital.getInstitution_guid(), hospital);
                        } else {
                            mSelHashMap.remove(hospital.getInstitution_guid());
                        }

                    }
                });
                hospitalNameTv.setText(hospital.getInstitution_shortname());
                mExamHospitalGL.addView(hospitalLayout);
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings, which depends on mUnbinder from onCreateView.
        mUnbinder.unbind();
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void showWarning(String msg);

        void onSelectionChanged(HashMap<String, DataGrantedInstitutionListResp> hospitalHashMap);
    }
}
