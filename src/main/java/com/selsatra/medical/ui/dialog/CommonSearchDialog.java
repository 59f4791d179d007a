/*
 * Lets the user name a saved search whose state, department and hospital come from a
 * CommonSearchEntity, then stores it at the head of a JSON list kept in AppPrefs. The caller hands
 * over the entity with setEntity before the view is created, and onCreateView binds the views
 * through ButterKnife and copies the entity into the labels. Ok rejects an empty name, writes the
 * name onto the same entity, prepends it to the stored list and dismisses. Cancel only dismisses.
 * The Unbinder obtained in onCreateView is released in onDestroyView.
 */
package com.selsatra.medical.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.ui.fragment.BaseDialog2Fragment;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.medical.R;
import com.selsatra.medical.model.CommonSearchEntity;
import com.selsatra.medical.model.constants.SPrefsKeys;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CommonSearchDialog extends BaseDialog2Fragment {

    Unbinder mUnbinder;

    /**
     * Shared by onCreateView, which reads it for the labels, and onClickOk, which writes the title
     * into it and saves it. The field holds the caller's own object, so the caller sees the title
     * too.
     */
    CommonSearchEntity mEntity;

    @BindView(R.id.state_tv)         TextView mStateTv;
    @BindView(R.id.department_tv)    TextView mDepartmentTv;
    @BindView(R.id.hospital_tv)      TextView mHospitalTv;
    @BindView(R.id.search_name_et)   EditText mSearchNameEt;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.dialog_common_search;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);

        if (null != mEntity) {
            mStateTv.setText(mEntity.getState());
            // Falls back to the department code when the name is empty, e.g. name "" and code
            // "D01" shows "D01".
            mDepartmentTv.setText(StringUtil.isEmpty(mEntity.getDeparmtmentName())
                    ? mEntity.getDeparmtmentCode() : mEntity.getDeparmtmentName());
            mHospitalTv.setText(mEntity.getHospitalName());
        }
        return view;
    }

    public void setEntity(CommonSearchEntity entity) {
        mEntity = entity;
    }

    @OnClick(R.id.cancel_tv)
    void onClickCancel() {
        dismiss();
    }

    @OnClick(R.id.ok_tv)
    void onClickOk() {
       final String titleName = mSearchNameEt.getText().toString();
        if(StringUtil.isEmpty(titleName)){
            showMsg("请输入常用搜索名称");
            return;
        }
        mEntity.setTitleName(titleName);
        saveCommonSearch(mEntity);
        showMsg("保存成功");
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    //每次保存最新搜索
    private void saveCommonSearch(CommonSearchEntity searchEntity){
        // The stored value is a JSON array of entities, newest first: with [A, B] stored, saving C
        // writes [C, A, B]. Entries are neither deduplicated nor trimmed.
        String historyJson = AppPrefs.getString(getContext(), SPrefsKeys.COMMON_RECORD);
        Gson gson = new Gson();
        List<CommonSearchEntity> commonSearchEntityList;
        try {
            Type commonType = TypeToken.getParameterized(List.class, CommonSearchEntity.class).getType();
            // If the stored text is not valid JSON for this list type, the JsonSyntaxException is
            // swallowed and nothing is written.
            commonSearchEntityList = gson.fromJson(historyJson, commonType);
            if(CollectionVerify.isNotEmpty(commonSearchEntityList)){
                commonSearchEntityList.add(0, searchEntity);
            }else{
                // A list that CollectionVerify reports as empty starts over as a new single-entry
                // list.
                commonSearchEntityList = new ArrayList<>();
                commonSearchEntityList.add(searchEntity);
            }
            AppPrefs.putString(getContext(), SPrefsKeys.COMMON_RECORD,gson.toJson(commonSearchEntityList));
        } catch (JsonSyntaxException ignored) { }
    }
}
