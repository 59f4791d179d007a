/*
 * A dialog that shows one tab per AI ECG result; each tab is titled by the result's file name and
 * shows an EcgCheckAIResultFragment for that result and the shared positive value. Callers supply
 * the results through setResultDescArrayList or setResultDesc, and the value through
 * setPositiveValue, before the view is created. onCreateView turns the results into parallel
 * title, tab-entity and fragment lists and hands them to the tab layout. The close icon dismisses
 * the dialog, and the ButterKnife binding is released in onDestroy.
 */
package com.selsatra.common_ui_remote_collaboration.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selsatra.common.ui.fragment.BaseDialog2Fragment;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.EcgCheckAIResultFragment;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.AIDetectionResultResp;
import com.selsatra.widget_tab_layout.CommonTabLayout;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class EcgCheckAIDialogFragment extends BaseDialog2Fragment
{

    // Properties.

    @BindView(R2.id.tab_layout)
    CommonTabLayout mTabLayout;

    // Members.

    private Unbinder mUnbinder;

    private int mPositiveValue;
    /**
     * Must be non-null by onCreateView, whose loop calls size() on it; an empty list gives no
     * tabs.
     */
    List<AIDetectionResultResp.ResultDescListBean> mResultDescArrayList;//多个结果集合

    /**
     * Filled only in onCreateView and never cleared here; index i of mFragments, mTitles and
     * mTabEntities all belong to result i.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTitles = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    // Logic.

    @Override
    public int getContentViewLayoutID()
    {
        return R.layout.dialog_ecg_ai;
    }

    // Lifecycle.

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        mUnbinder = ButterKnife.bind(this, view);

        for (int i = 0; i < mResultDescArrayList.size(); i++)
        {
            mTitles.add(mResultDescArrayList.get(i).getECG_FILE_NAME());
            // Each fragment gets its own result plus the same positive value, so three results
            // give three fragments sharing one value.
            mFragments.add(EcgCheckAIResultFragment.newInstance(mResultDescArrayList.get(i), mPositiveValue));
        }
        for (int i = 0; i < mTitles.size(); i++)
        {
            // The selected and unselected icons are the same drawable, so tabs are told apart only
            // by their titles.
            mTabEntities.add(new TabEntity(mTitles.get(i), R.drawable.ic_toolbar_search, R.drawable.ic_toolbar_search));
        }

        mTabLayout.setTabData(mTabEntities, this, R.id.content_container, mFragments);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener()
        {
            @Override
            public void onTabSelect(int position)
            {
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onTabReselect(int position)
            {
            }
        });

        // Starts on the first result's tab.
        mTabLayout.setCurrentTab(0);

        return view;
    }

    public void setPositiveValue(int positiveValue)
    {
        this.mPositiveValue = positiveValue;
    }

    public void setResultDescArrayList(List<AIDetectionResultResp.ResultDescListBean> mResultDescArrayList)
    {
        this.mResultDescArrayList = mResultDescArrayList;
    }

    public void setResultDesc(AIDetectionResultResp.ResultDescListBean resultDescBean)
    {
        if (mResultDescArrayList == null)
        {
            mResultDescArrayList = new ArrayList<>();
        }

        // Clearing in place also empties a list the caller passed to setResultDescArrayList, since
        // the field holds that same reference; a caller's three-item list becomes this single
        // item.
        mResultDescArrayList.clear();
        mResultDescArrayList.add(resultDescBean);
    }

    // Events.

    @OnClick(R2.id.close_img)
    void onClickClose()
    {
        dismiss();
    }

    @Override
    public void onDestroy()
    {
        mUnbinder.unbind();
        super.onDestroy();
    }

}
