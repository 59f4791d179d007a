/*
 * Shows the experts fetched for a schedule query and lets the user pick among them, starting from
 * a list of already chosen experts passed in by the caller. newInstance packs the query and that
 * list into arguments, initBundle converts the list into the adapter's item type, and the adapter
 * reports selection changes as a map keyed by customer_guid. showSelectExpert redraws one tile per
 * selected expert. A tile opens a popup whose check icon removes that expert. The OK button
 * converts the adapter's list back and returns it to the calling activity as the result.
 */
package com.selsatra.biz_consult_schedule.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_consult_schedule.R;
import com.selsatra.biz_consult_schedule.ui.activity.DoctorInfoActivity;
import com.selsatra.biz_consult_schedule.ui.adpter.ScheduleExpertListAdapter;
import com.selsatra.common.ui.adapter.BaseAdapter2;
import com.selsatra.common.ui.fragment.BaseLoadMore2Fragment;
import com.selsatra.common.ui.pop.PopWindows;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.askdoctor.utils.BaseLoadMoreHelper;
import com.selsatra.model.base.GlideApp;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ScheduleExpertListReq;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ConsultDetailsResp;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ScheduleExpertListResp;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class ScheduleExpertListFragment extends BaseLoadMore2Fragment<ScheduleExpertListResp>{

    /**
     * Bundle key for the parcelable query; newInstance and initBundle are its only users.
     */
    private static final String ARG_QUERY = "ARG_QUERY";

    /**
     * Public because the same key names both the incoming argument list and the list returned in
     * the result intent, so the calling activity reads the result back under this key.
     */
    public static final String ARG_CALL_EXPERT_LIST = "ARG_CALL_EXPERT_LIST";

    CompositeSubscription mCompositeSub;
    BaseLoadMoreHelper<ScheduleExpertListResp> mLoadMoreHelper;
    ConsultationManager mManager;

    @BindView(R.id.consult_expert_info_grid)
    GridLayout mGridLayout;
    @BindView(R.id.operate_ll)
    LinearLayout mOperateLL;
    @BindView(R.id.ok_tv)
    TextView mOkTv;
    /**
     * Holds the latest popup so the check icon's listener can dismiss it; each showPopExpert call
     * replaces it.
     */
    PopWindows mPopWindows;

    ScheduleExpertListReq mQuery;

    /**
     * Pre-selected experts in the adapter's type. initBundle fills this list and createAdapter
     * hands it to the adapter, so initBundle has to run first for the adapter to start with them.
     */
    ArrayList<ScheduleExpertListResp> mScheduleExpertList = new ArrayList<>();
    /**
     * Caller's expert list; after initBundle it is never null, and onOKClick clears and refills it
     * as the returned result.
     */
    ArrayList<ConsultDetailsResp.ConsultExpertBean> briroLinExpertList;

    /**
     * Both arguments are stored only when query is non-null, so a null query also drops the expert
     * list and the fragment starts with no selection.
     */
    public static ScheduleExpertListFragment newInstance(ScheduleExpertListReq query, ArrayList<ConsultDetailsResp.ConsultExpertBean> mCallExpertBeanList) {
        ScheduleExpertListFragment fragment = new ScheduleExpertListFragment();
        Bundle bundle = new Bundle();
        if (query != null){
            bundle.putParcelable(ARG_QUERY,query);
            bundle.putParcelableArrayList(ARG_CALL_EXPERT_LIST,mCallExpertBeanList);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        mQuery = bundle.getParcelable(ARG_QUERY);
        briroLinExpertList = bundle.getParcelableArrayList(ARG_CALL_EXPERT_LIST);
        // A missing or empty list is replaced by an empty one, so onOKClick can clear and refill
        // it without a null check.
        if (!CollectionVerify.isNotEmpty(briroLinExpertList)){
            briroLinExpertList = new ArrayList<>();
        }
        // The converted items carry no speciality or hospital name; showData later copies those
        // two fields in from fetched results.
        converSrcDateToDestDate(briroLinExpertList,mScheduleExpertList);
    }

    @Override
    protected void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {
        super.initViewsAndEvents(view, savedInstanceState);

        mCompositeSub = new CompositeSubscription();
        mManager = new ConsultationManager();

        // fetchPage ignores pageNo and pageSize and passes only mQuery, so each load asks for the
        // whole expert list for that query.
        mLoadMoreHelper = new BaseLoadMoreHelper<ScheduleExpertListResp>(this, this) {
            @Override
            protected Observable<? extends Collection<ScheduleExpertListResp>> fetchPage(int pageNo, int pageSize) {
                return mManager.listScheduleExperts(mQuery);
            }
        };
        // Starts the first load as soon as the helper exists; results come back through showData.
        mLoadMoreHelper.refresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choose_expert;
    }

    @Override
    protected BaseAdapter2<ScheduleExpertListResp> createAdapter() {
        ScheduleExpertListAdapter adapter = new ScheduleExpertListAdapter(mActivity);
        // The adapter reports two events: a change in the selected set, which redraws the tiles,
        // and a tap on an item, which opens that expert's detail screen with the item as its
        // ARG_PARAM extra.
        adapter.setSelectListener(new ScheduleExpertListAdapter.onSelectListener() {
            @Override
            public void onSelectionChanged(HashMap<String, ScheduleExpertListResp> scheduleExpertListRespHashMap) {
                showSelectExpert(scheduleExpertListRespHashMap);
            }

            @Override
            public void onItemSelected(ScheduleExpertListResp scheduleExpertListResp) {
                Intent intent = new Intent(mActivity,DoctorInfoActivity.class);
                intent.putExtra("ARG_PARAM",scheduleExpertListResp);
                startActivity(intent);
            }
        });
        // Shares mScheduleExpertList with the adapter, so the pre-selected experts from initBundle
        // are what the adapter starts with, and what onOKClick later reads back through
        // getScheduleExpertList.
        adapter.setScheduleExpertList(mScheduleExpertList);
        return adapter;
    }

    @OnClick(R.id.ok_tv)
    void onOKClick(View view){
        // The result intent carries only the expert list, and RESULT_OK is set before the activity
        // finishes so the caller receives it.
        Intent intent = new Intent();
        // The conversion clears briroLinExpertList and then refills it, so the result holds
        // exactly the adapter's current list and none of the incoming entries.
        converDestDateToSrcDate(briroLinExpertList,((ScheduleExpertListAdapter)mAdapter).getScheduleExpertList());
        intent.putParcelableArrayListExtra(ARG_CALL_EXPERT_LIST,briroLinExpertList);
        mActivity.setResult(Activity.RESULT_OK,intent);
        mActivity.finish();
    }

    /**
     * Rebuilds the tile grid from scratch on each call, so the grid mirrors the map passed in.
     * Tiles follow HashMap iteration order, which need not match the order in which experts were
     * picked.
     */
    private void showSelectExpert(final HashMap<String, ScheduleExpertListResp> scheduleExpertListRespHashMap){
        mGridLayout.removeAllViews();
        // An empty selection disables OK and hides the grid with INVISIBLE, which keeps the grid's
        // space in the layout, unlike GONE.
        if (scheduleExpertListRespHashMap.size() > 0){
            mOkTv.setEnabled(true);
            mGridLayout.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            for (final Map.Entry<String,ScheduleExpertListResp> entry : scheduleExpertListRespHashMap.entrySet()){
                View view = inflater.inflate(R.layout.item_select_expert,mGridLayout,false);
                TextView doctorNameTv = (TextView) view.findViewById(R.id.doctor_name_tv);
                ImageView doctorHeadPicImg = (ImageView) view.findViewById(R.id.doctor_head_img);
                doctorNameTv.setText(entry.getValue().getCustomer_name());
                GlideApp.with(mActivity)
                        .load(entry.getValue().getHeadPicUrl())
                        .error(R.drawable.ic_avatar_doctor_man)
                        .into(doctorHeadPicImg);
                // The listener captures this entry and the same map, so removing an expert from
                // the popup edits the map that was just drawn.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPopExpert(scheduleExpertListRespHashMap,entry.getValue());
                    }
                });
                mGridLayout.addView(view);
            }
        } else {
            mOkTv.setEnabled(false);
            mGridLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Builds a detail card for one selected expert and shows it above mOperateLL, full width, with
     * the background at half alpha. Its check icon starts selected, and tapping it deselects the
     * expert.
     */
    private void showPopExpert(final HashMap<String, ScheduleExpertListResp> selectedExperts, final ScheduleExpertListResp scheduleExpertListResp){
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_choose_expert_list,null);
        ImageView doctorHeadPic = (ImageView) view.findViewById(R.id.doctor_head_pic_img);
        TextView doctorNameTv = (TextView) view.findViewById(R.id.doctor_name_tv);
        TextView doctorTitleTv = (TextView) view.findViewById(R.id.doctor_title_tv);
        TextView stateTv = (TextView) view.findViewById(R.id.state_tv);
        TextView departmentNameTv = (TextView) view.findViewById(R.id.department_name_tv);
        TextView hospitalNameTv = (TextView) view.findViewById(R.id.hospital_name_tv);
        TextView introductionTv = (TextView) view.findViewById(R.id.introduction_tv);
        ImageView checkBoxTv = (ImageView) view.findViewById(R.id.check_tv);

        GlideApp.with(mActivity)
                .load(scheduleExpertListResp.getHeadPicUrl())
                .error(R.drawable.ic_avatar_doctor_man)
                .into(doctorHeadPic);
        doctorNameTv.setText(scheduleExpertListResp.getCustomer_name());
        doctorTitleTv.setText(scheduleExpertListResp.getTitle());
        // The online and offline states each set their own label and text color.
        if (scheduleExpertListResp.isIs_online()){
            stateTv.setText("在线");
            stateTv.setTextColor(Color.parseColor("#49B523"));
        } else {
            stateTv.setText("离线");
            stateTv.setTextColor(Color.parseColor("#999999"));
        }
        // Joins office names with a one-character separator. For example, offices A and B build
        // A、B、, which the step below cuts to A、B. An expert with no offices ends up with empty
        // text.
        StringBuffer departmentName = new StringBuffer();
        if (CollectionVerify.isNotEmpty(scheduleExpertListResp.getOffices())){
            for (ScheduleExpertListResp.OfficesBean offices : scheduleExpertListResp.getOffices()){
                departmentName.append(offices.getOffice_name());
                departmentName.append("、");
            }
        }
        // drop the trailing separator
        if (departmentName.length() > 0){
            departmentName.deleteCharAt(departmentName.length() - 1);
        }
        departmentNameTv.setText(departmentName.toString());
        hospitalNameTv.setText(scheduleExpertListResp.getHospital_name());
        introductionTv.setText(scheduleExpertListResp.getSpeciality());
        checkBoxTv.setSelected(true);
        // Removal goes by customer_guid, the key showData also uses for lookups. The grid is then
        // redrawn from the smaller map and the popup is closed.
        checkBoxTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.notifyDataSetChanged();
                selectedExperts.remove(scheduleExpertListResp.getCustomer_guid());
                showSelectExpert(selectedExperts);
                mPopWindows.dismiss();
            }
        });
        mPopWindows = PopWindows.create(mActivity,mOperateLL).setContentView(view)
                .setBackgroundAlpha(0.5f)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setPosition(PopWindows.Postion.view_top);
        mPopWindows.show();
    }

    @Override
    public void showData(List<ScheduleExpertListResp> data, boolean canLoad) {
        // Null or empty data changes nothing here, not even the load-more state, so the list keeps
        // what it showed before.
        if (data != null && data.size() > 0 ){
            mAdapter.setData(data);
            mAdapter.notifyDataSetChanged();
            mRecyclerView.loadMoreFinish(false,false);
            // Selected entries built in initBundle lack speciality and hospital name, so each one
            // whose customer_guid matches a fetched item takes those two fields from it, and the
            // popup can show both. The tiles are then redrawn.
            HashMap<String, ScheduleExpertListResp> scheduleExpertListRespHashMap = ((ScheduleExpertListAdapter)mAdapter).getScheduleExpertListRespHashMap();
            if (CollectionVerify.isNotEmpty(data)){
                for(ScheduleExpertListResp scheduleExpertListResp : data){
                    ScheduleExpertListResp tempScheduleExpertListResp = scheduleExpertListRespHashMap.get(scheduleExpertListResp.getCustomer_guid());
                    if (tempScheduleExpertListResp != null){
                        tempScheduleExpertListResp.setSpeciality(scheduleExpertListResp.getSpeciality());
                        tempScheduleExpertListResp.setHospital_name(scheduleExpertListResp.getHospital_name());
                    }
                }
            }
            showSelectExpert(scheduleExpertListRespHashMap);
        }
    }

    @Override
    protected void scrollLoadMore() {
        mLoadMoreHelper.loadMore();
    }

    @Override
    protected void pullLoad() {
        // Skips the refresh once the fragment is detached; the null check covers a call made
        // before initViewsAndEvents has created the helper.
        if (!isAdded()) {
            return;
        }
        if (mLoadMoreHelper != null) {
            mLoadMoreHelper.refresh();
        }
    }

    /**
     * Clears des and adds one ScheduleExpertListResp per source bean. It copies guid, name, sel,
     * phone, head_pic_guid and service_center_id, and turns each department's id and name into an
     * office's id and name. A null des is left alone, and an empty src leaves des empty.
     */
    private void converSrcDateToDestDate(ArrayList<ConsultDetailsResp.ConsultExpertBean> src,ArrayList<ScheduleExpertListResp> des){
        if (des != null){
            des.clear();
            if (CollectionVerify.isNotEmpty(src)){
                for (ConsultDetailsResp.ConsultExpertBean content : src){
                    ScheduleExpertListResp scheduleExpertListResp = new ScheduleExpertListResp();
                    scheduleExpertListResp.setCustomer_guid(content.getCustomer_guid());
                    scheduleExpertListResp.setCustomer_name(content.getCustomer_name());
                    scheduleExpertListResp.setSel(content.isSel());
                    // Offices is set to an empty list rather than null when a bean has no
                    // departments.
                    ArrayList<ScheduleExpertListResp.OfficesBean> officesBeans = new ArrayList<>();
                    if (CollectionVerify.isNotEmpty(content.getDepartment())){
                        for (ConsultDetailsResp.ConsultExpertBean.DepartmentBean departmentBean : content.getDepartment()){
                            ScheduleExpertListResp.OfficesBean officesBean = new ScheduleExpertListResp.OfficesBean();
                            officesBean.setOffice_id(departmentBean.getId());
                            officesBean.setOffice_name(departmentBean.getDepartment_name());
                            officesBeans.add(officesBean);
                        }
                    }
                    scheduleExpertListResp.setOffices(officesBeans);
                    scheduleExpertListResp.setPhone(content.getPhone());
                    scheduleExpertListResp.setHead_pic_guid(content.getHead_pic_guid());
                    scheduleExpertListResp.setService_center_id(content.getService_center_id());
                    des.add(scheduleExpertListResp);
                }
            }
        }
    }

    /**
     * Reverse of converSrcDateToDestDate: clears src and refills it from des with the same field
     * pairs, turning offices back into departments. A null src is left untouched, so nothing is
     * written back.
     */
    private void converDestDateToSrcDate(ArrayList<ConsultDetailsResp.ConsultExpertBean> src,ArrayList<ScheduleExpertListResp> des){
        if (src != null){
            src.clear();
            if (CollectionVerify.isNotEmpty(des)){
                for (ScheduleExpertListResp content : des){
                    ConsultDetailsResp.ConsultExpertBean consultExpertBean = new ConsultDetailsResp.ConsultExpertBean();
                    consultExpertBean.setCustomer_guid(content.getCustomer_guid());
                    consultExpertBean.setCustomer_name(content.getCustomer_name());
                    consultExpertBean.setSel(content.isSel());
                    // Only a one-expert list marks its single bean as organizer; with two or more
                    // experts, this code sets the flag on none of them.
                    if (des.size() == 1){
                        consultExpertBean.setIs_organizer(true);
                    }
                    ArrayList<ConsultDetailsResp.ConsultExpertBean.DepartmentBean> departmentBeans = new ArrayList<>();
                    if (CollectionVerify.isNotEmpty(content.getOffices())){
                        for (ScheduleExpertListResp.OfficesBean officesBean : content.getOffices()){
                            ConsultDetailsResp.ConsultExpertBean.DepartmentBean departmentBean = new ConsultDetailsResp.ConsultExpertBean.DepartmentBean();
                            departmentBean.setId(officesBean.getOffice_id());
                            departmentBean.setDepartment_name(officesBean.getOffice_name());
                            departmentBeans.add(departmentBean);
                        }
                    }
                    consultExpertBean.setDepartment(departmentBeans);
                    consultExpertBean.setPhone(content.getPhone());
                    consultExpertBean.setHead_pic_guid(content.getHead_pic_guid());
                    consultExpertBean.setService_center_id(content.getService_center_id());
                    src.add(consultExpertBean);
                }
            }
        }
    }
}
