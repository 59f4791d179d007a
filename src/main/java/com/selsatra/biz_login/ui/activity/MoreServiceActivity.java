/*
 * Shows the user's pinned services above a grid of all services grouped by category, and lets the
 * user edit the pinned set and save it. On creation a load helper fetches the user's service
 * configuration and the full service configuration, zips them, keeps only pinned items that the
 * full configuration enables, and hands the grouped list to showData, which builds both grids. The
 * fetch fills myServiceGroup before showData reads it, so the two must run in that order. Edit
 * mode is entered from the title bar or by a long press. In edit mode, taps move items between the
 * two grids, and the finish button serializes the pinned list to JSON and saves it.
 */
package com.selsatra.biz_login.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import cn.selsatra.biz_consultation_ecg_apply.ui.activity.EcgConsultationApplyMainActivity;
import cn.selsatra.biz_diagnosis_ecg_apply.ui.activity.EcgDiagnosisApplyMainActivity;

import com.google.gson.Gson;
import com.selsatra.biz_consult_apply_review.ui.activity.ConsultationApplyReviewMainActivity;
import com.selsatra.biz_consult_schedule.ui.activity.ConsultationScheduleMainActivity;
import com.selsatra.biz_consultation_ecg.ui.activity.EcgConsultationMainActivity;
import com.selsatra.biz_diagnosis_ecg.ui.activity.EcgDiagnosisMainActivity;
import com.selsatra.biz_diagnosis_ecg.ui.service.EcgDiagnosisAuthorityService;
import com.selsatra.biz_image_consultation.ui.activity.ImageConsultationMainActivity;
import com.selsatra.biz_image_consultation_apply.ui.activity.ImageConsultationApplyMainActivity;
import com.selsatra.biz_image_diagnosis.ui.activity.ImageDiagnosisMainActivity;
import com.selsatra.biz_image_diagnosis.ui.service.DiagnosisAuthorityService;
import com.selsatra.biz_image_diagnosis_apply.ui.activity.ImageDiagnosisApplyMainActivity;
import com.selsatra.biz_login.R;
import com.selsatra.biz_login.R2;
import com.selsatra.biz_login.model.constants.ServiceGroupType;
import com.selsatra.biz_login.model.constants.ServiceItemType;
import com.selsatra.biz_login.model.domain.ServiceGroup;
import com.selsatra.biz_login.model.domain.ServiceItemInfo;
import com.selsatra.biz_login.model.utils.ServiceGroupUtils;
import com.selsatra.biz_login.model.utils.ServiceItemUtils;
import com.selsatra.biz_login.ui.adapter.BaseServiceAdapter;
import com.selsatra.biz_login.ui.adapter.ServiceAllAdapter;
import com.selsatra.biz_login.ui.adapter.ServiceMineAdapter;
import com.selsatra.biz_login.ui.widget.ServiceGroupLayout;
import com.selsatra.biz_login.ui.widget.helper.ItemDragHelperCallback;
import com.selsatra.biz_specialist_consultation.ui.activity.SpecialistConsultationMainActivity;
import com.selsatra.biz_specialist_consultation_apply.ui.activity.SpecialistConsultationApplyMainActivity;
import com.selsatra.biz_ultrasonic_consultation.ui.activity.UltrasonicConsultationMainActivity;
import com.selsatra.biz_video_conference.ui.activity.ConferenceMainActivity;
import com.selsatra.common.ui.ILoadDialogView;
import com.selsatra.common.ui.adapter.OnRecyclerItemClickListener;
import com.selsatra.common.ui.adapter.OnRecyclerItemLongClickListener;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.askdoctor.activity.BaseRefreshActivity;
import com.selsatra.common_ui.askdoctor.utils.BaseLoadHelper;
import com.selsatra.medical.share.ui.activity.MedicalShareMainActivity;
import com.selsatra.medical.ui.activity.ImageArchivingMainActivity;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.ServiceConfigManager;
import com.selsatra.model_account.response.AllServiceConfigResp;
import com.selsatra.model_account.response.MyServiceConfigBean;
import com.selsatra.model_account.response.UserServiceConfigResp;
import com.selsatra.widget_dialogs.Builders;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Parameterized with the grouped service list that the load helper produces and passes to
 * showData.
 */
public class MoreServiceActivity extends BaseRefreshActivity<List<ServiceGroup>> implements ILoadDialogView {

    //所有服务网格布局
    @BindView(R2.id.service_grid_layout)
    GridLayout allServiceGridLayout;

    //我的服务布局（可拖拽）
    ServiceGroupLayout myServiceLayout;

    @BindView(R2.id.scroll_view)
    ScrollView scrollView;

    /**
     * Created on the first non-empty bindAllServiceGrid and reused after that.
     */
    LayoutInflater inflater;

    //我的服务适配器
    ServiceMineAdapter myServiceAdapter;

    BaseLoadHelper<List<ServiceGroup>> loadHelper;

    ServiceConfigManager serviceConfigManager;

    /**
     * Only switchEdit changes this flag; while it is true, pull-to-refresh stays disabled.
     */
    boolean isEdit = false;

    //我的服务
    ServiceGroup myServiceGroup;

    /**
     * Read only in switchEdit, for the pinned section's heading; when null, the heading falls back
     * to 常用服务.
     */
    ServiceGroup mineGroup;

    /**
     * Maps a group type to the adapter of that group's grid, so a removed pinned item can be shown
     * again in its own group; a later group with the same type overwrites the earlier entry.
     */
    HashMap<Integer, ServiceAllAdapter> serviceAllEditAdapterHashMap;

    //是否免网加载
    boolean isLocalLoad = false;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_more_service;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        super.initViewsAndEvents(savedInstanceState);
        myServiceLayout = findViewById(R.id.my_service_layout);
        // The title starts in view mode, so the right button reads 编辑.
        initTitleRightText("编辑");
        startService(new Intent(mContext, DiagnosisAuthorityService.class));
        startService(new Intent(mContext, EcgDiagnosisAuthorityService.class));
        serviceConfigManager = new ServiceConfigManager(this);
        // Pull-to-refresh is enabled only when scrolled to the very top and not editing, so a
        // downward swipe in the middle of the list scrolls instead of refreshing.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // 滚动到顶部
                if (refreshLayout != null && !isEdit) {
                    refreshLayout.setEnabled(scrollView.getScrollY() == 0);
                }
            }
        });
        loadHelper = new BaseLoadHelper<List<ServiceGroup>>(this, this) {
            @Override
            protected Observable<List<ServiceGroup>> fetchData() {
                // Created before the zip so the combiner can fill its items and showData can bind
                // it once the load finishes.
                myServiceGroup = new ServiceGroup(ServiceGroupType.mine);
                // zip emits once both sources have emitted, pairing the pinned items with the full
                // configuration.
                return Observable.zip(serviceConfigManager.fetchUserServiceConfig(isLocalLoad)
                                .onErrorReturn(new Func1<Throwable, List<UserServiceConfigResp>>() {
                                    @Override
                                    public List<UserServiceConfigResp> call(Throwable throwable) {
                                        // A failed user-config fetch becomes null, which the
                                        // flatMap below treats as having no entries, so the load
                                        // itself does not fail.
                                        return null;
                                    }
                                }).flatMap(new Func1<List<UserServiceConfigResp>, Observable<List<ServiceItemInfo>>>() {
                                    @Override
                                    public Observable<List<ServiceItemInfo>> call(List<UserServiceConfigResp> userServiceConfigResps) {
                                        // Stays empty when the list is null, empty, or has no
                                        // AppUseServiceDefine entry; if several entries match, the
                                        // last one wins.
                                        String appUseSerDefVal = "";
                                        if (CollectionVerify.isNotEmpty(userServiceConfigResps)) {
                                            for (UserServiceConfigResp item : userServiceConfigResps) {
                                                if ("AppUseServiceDefine".equalsIgnoreCase(item.getConfigItemName())) {
                                                    appUseSerDefVal = item.getConfigItemValue();
                                                } else if ("BusinessServiceUrl".equalsIgnoreCase(item.getConfigItemName())) {
                                                    // 业务服务地址在此不做处理
                                                }
                                            }
                                        }
                                        // The raw configured value is converted into the pinned
                                        // item list.
                                        return Observable.just(ServiceItemUtils.formatTransformPrivateService(appUseSerDefVal));
                                    }
                                }),
                        serviceConfigManager.fetchAllServiceConfig(isLocalLoad),
                        new Func2<List<ServiceItemInfo>, AllServiceConfigResp, List<ServiceGroup>>() {
                            @Override
                            public List<ServiceGroup> call(List<ServiceItemInfo> myServiceItemInfoList, AllServiceConfigResp allConfigResp) {
                                // Set on each successful combine, so every later load passes true
                                // until a pull-to-refresh resets it.
                                isLocalLoad = true;
                                // Filters the pinned list in place, so both myServiceGroup and the
                                // grouping below see only the permitted items.
                                removeNoAuthorityFromMyService(myServiceItemInfoList, allConfigResp);
                                myServiceGroup.setItems(myServiceItemInfoList);
                                return ServiceItemUtils.formatTransformAllService(allConfigResp, myServiceItemInfoList);
                            }
                        });
            }
        };
        loadHelper.load();
    }

    @Override
    public void showData(List<ServiceGroup> allServiceGroup) {
        // Relies on myServiceGroup having been filled by the fetch that produced allServiceGroup.
        bindPrivateServiceGrid(myServiceGroup);
        bindAllServiceGrid(allServiceGroup);
    }

    @Override
    protected void pullLoad() {
        // A manual pull passes false to both fetches.
        isLocalLoad = false;
        loadHelper.load();
    }

    @Override
    public void onTitleLeftTextClick(View v) {
        // The left text (取消) is set only in edit mode; tapping it leaves edit mode without
        // uploading.
        switchEdit(false);
    }

    @Override
    public void onTitleRightClick(View v) {
        // In edit mode the right button reads 完成 and uploads; edit mode then ends only once the
        // save completes. Otherwise the tap toggles edit mode.
        if (isEdit && myServiceAdapter != null) {
            uploadMyServiceConfig(myServiceAdapter.getData());
        } else {
            switchEdit(!isEdit);
        }
    }

    private void switchEdit(boolean targetEdit) {
        // Repeated calls with the same state do nothing, so callers such as the long-press handler
        // can call this freely.
        if (isEdit == targetEdit) {
            return;
        }
        isEdit = targetEdit;
        myServiceLayout.setEdit(targetEdit);
        int childCount = allServiceGridLayout.getChildCount();
        // Starts at 1 because child 0 is the title view and not a ServiceGroupLayout; including it
        // would make the cast throw.
        for (int i = 1; i < childCount; i++) {
            View childAt = allServiceGridLayout.getChildAt(i);
            ((ServiceGroupLayout) childAt).setEdit(targetEdit);
        }
        if (targetEdit) {
            // Refresh is disabled throughout editing; on leaving edit mode it is re-enabled no
            // matter where the scroll view sits.
            refreshLayout.setEnabled(false);
            initTitleRightText("完成");
            initTitleLeftText("取消");
            String mineName = mineGroup == null ? "常用服务" : ServiceGroupUtils.getName(mineGroup);
            myServiceLayout.setRightTip(mineName, true);
        } else {
            refreshLayout.setEnabled(true);
            initTitleRightText("编辑");
            initTitleLeftText(null);
            String mineName = mineGroup == null ? "常用服务" : ServiceGroupUtils.getName(mineGroup);
            myServiceLayout.setRightTip(mineName, false);
        }
    }

    private void bindPrivateServiceGrid(final ServiceGroup mineGroup) {
        // Drag reordering of pinned items comes from the ItemTouchHelper attached to the pinned
        // grid's RecyclerView.
        myServiceAdapter = new ServiceMineAdapter(this);
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        final ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(myServiceLayout.getGridLayout());
        myServiceLayout.setAdapter(myServiceAdapter);
        // Click handlers and data are set only when there are pinned items; with none, the new
        // adapter stays empty.
        if (CollectionVerify.isNotEmpty(mineGroup.getItems())) {
            myServiceAdapter.setOnItemClickListener(new OnRecyclerItemClickListener() {
                @Override
                public void onItemClick(View view, final int position) {
                     if (myServiceAdapter.isEditMode()) {
                        // The item's view is captured before removal so the animation can start
                        // from where the item was drawn.
                        View oldView = myServiceLayout.getGridLayout().getLayoutManager().findViewByPosition(position);
                        ServiceItemInfo sourceInfo = myServiceAdapter.getData().remove(position);
                        myServiceAdapter.notifyDataSetChanged();
                        // If the all-services grids were never bound, the item is only removed and
                        // is not shown again in any group.
                        if (serviceAllEditAdapterHashMap == null) return;
                        ServiceAllAdapter serviceAllAdapter = serviceAllEditAdapterHashMap.get(ServiceItemUtils.getGroupType(sourceInfo.getType()));
                        if (serviceAllAdapter == null) return;
                        // Finds the item's index in its group by type. For example, with group
                        // types [A, B, C] and a removed B, the count stops at 1; with no match it
                        // ends at the list size.
                        int setPosition = 0;
                        for (ServiceItemInfo item : serviceAllAdapter.getData()){
                            if (sourceInfo.getType() == item.getType())
                                break;
                            setPosition++;
                        }
                        // Changes the matched all-services item's display state to false.
                        serviceAllAdapter.display(setPosition, false);
                        // The animation runs in the view four parents above the pinned grid and
                        // flies from the removed position to setPosition in the group's grid.
                        myServiceAdapter.startAnimation((ViewGroup) myServiceLayout.getGridLayout().getParent().getParent().getParent().getParent(),
                                myServiceLayout.getGridLayout(),oldView,position,serviceAllAdapter.getRecyclerView(),setPosition);
                    } else {
                        // Outside edit mode a tap opens the service, using the pinned group's own
                        // item list.
                        openServiceItem(mineGroup.getItems(), position);
                    }
                }
            });
            myServiceAdapter.setOnItemLongClickListener(new OnRecyclerItemLongClickListener<BaseServiceAdapter.myViewHolder>() {
                @Override
                public boolean onItemLongClick(BaseServiceAdapter.myViewHolder holder, View v, int position) {
                    // A long press enters edit mode and starts dragging the pressed item right
                    // away.
                    switchEdit(true);
                    touchHelper.startDrag(holder);
                    return true;
                }
            });
            // The adapter is given the group's own list, so edits through getData() change that
            // same list.
            myServiceAdapter.setData(mineGroup.getItems());
        }
    }

    private void bindAllServiceGrid(final List<ServiceGroup> serviceGroupList) {
        // Clears the previous grids so a reload replaces them instead of adding to them.
        allServiceGridLayout.removeAllViews();
        if (CollectionVerify.isNotEmpty(serviceGroupList)) {
            if (inflater == null) {
                inflater = LayoutInflater.from(this);
            }
            // Added first so that it sits at index 0, the position switchEdit skips.
            View titleboxV = inflater.inflate(R.layout.widget_service_layout_title, allServiceGridLayout, false);
            titleboxV.setBackgroundColor(getResources().getColor(R.color.white));
            TextView titleTV = titleboxV.findViewById(R.id.title_tv);
            titleTV.setText("所有服务");
            allServiceGridLayout.addView(titleboxV);
            for (final ServiceGroup group : serviceGroupList) {
                final String groupName = ServiceGroupUtils.getName(group);
                final ServiceGroupLayout serviceGroupLayout = (ServiceGroupLayout) inflater
                        .inflate(R.layout.layout_service_group_layout, allServiceGridLayout, false);
                serviceGroupLayout.setTitle(groupName);
                final ServiceAllAdapter adapter = new ServiceAllAdapter(this);
                if (serviceAllEditAdapterHashMap == null) {
                    serviceAllEditAdapterHashMap = new HashMap<>();
                }
                serviceAllEditAdapterHashMap.put(group.getType(), adapter);
                adapter.setData(group.getItems());
                serviceGroupLayout.setAdapter(adapter);
                adapter.setOnItemClickListener(new OnRecyclerItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // In edit mode a tap adds the item to the pinned grid instead of opening
                        // it.
                        if (adapter.isEditMode()) {
                            View oldView = adapter.getRecyclerView().getLayoutManager().findViewByPosition(position);
                            ServiceItemInfo item = adapter.getData().get(position);
                            // Items the user is not permitted to use are refused with a dialog and
                            // are never pinned.
                            if (!isFunctionalPermissions(item)) {
                                return;
                            }
                            // An active item is already pinned, so it is not added a second time.
                            boolean display = item.isActive();
                            if (display) {
                                showMsg("该项服务已经添加到首页");
                                return;
                            }
                            // Sets the item active here so a second tap hits the message above.
                            adapter.display(position, !display);
                            // Appended at the end, so a newly pinned item always lands in the last
                            // slot.
                            myServiceAdapter.getData().add(item);
                            myServiceAdapter.notifyItemChanged(myServiceAdapter.getItemCount());
                            // The source index is passed as -1 and the target is the last pinned
                            // slot, getItemCount()-1, which matches the append above.
                            adapter.startAnimation((ViewGroup) adapter.getRecyclerView().getParent().getParent().getParent().getParent().getParent(),
                                    adapter.getRecyclerView(), oldView,-1,myServiceAdapter.getRecyclerView(),myServiceAdapter.getItemCount()-1);
                        } else {
                            // Outside edit mode a tap opens the service from this group's item
                            // list.
                            openServiceItem(group.getItems(), position);
                        }
                    }
                });
                allServiceGridLayout.addView(serviceGroupLayout);
            }
        }
    }

    private void uploadMyServiceConfig(final Collection<ServiceItemInfo> dataArray) {
        // Both onCompleted and onError hide this loading indicator again.
        showLoading(true);
        // Wraps the collection as a one-item stream so that serialization and saving run inside
        // the same Rx chain.
        Observable.create(new Observable.OnSubscribe<Collection<ServiceItemInfo>>() {
            @Override
            public void call(Subscriber<? super Collection<ServiceItemInfo>> subscriber) {
                subscriber.onNext(dataArray);
                subscriber.onCompleted();
            }
        }).flatMap(new Func1<Collection<ServiceItemInfo>, Observable<String>>() {
            @Override
            public Observable<String> call(Collection<ServiceItemInfo> dataArray) {
                MyServiceConfigBean configBean = new MyServiceConfigBean();
                List<AllServiceConfigResp.ServiceBean> list = new ArrayList<>();
                // Each item becomes one bean marked enabled, in list order, so the saved order
                // follows the pinned grid, including any drags. For example, pinned [X, Y] becomes
                // a data list of two beans, X then Y.
                for (ServiceItemInfo item : dataArray) {
                    AllServiceConfigResp.ServiceBean bean = new AllServiceConfigResp.ServiceBean();
                    bean.setTypeCode(ServiceItemUtils.getServiceTypeCode(item.getType()));
                    bean.setTypeName(ServiceItemUtils.getName(item.getType()));
                    bean.setEnabled(true);
                    bean.setIsFromServiceconsumer(ServiceItemUtils.isServiceConsumer(item.getType()));
                    list.add(bean);
                }
                configBean.setData(list);
                // The whole config object is serialized to a JSON string, which is what the save
                // call takes.
                return Observable.just(new Gson().toJson(configBean));
            }
        }).flatMap(new Func1<String, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(String value) {
                // The save emits a Boolean that onNext ignores; success is judged only by
                // completion.
                return serviceConfigManager.saveUserServiceConfig(value);
            }
        }).compose(new UITransformer<Boolean>())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        // Only a completed save leaves edit mode.
                        showMsg("保存成功");
                        switchEdit(false);
                        showLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the activity stays in edit mode with its edits kept, so the
                        // user can press 完成 again.
                        showMsg(e.getMessage());
                        showLoading(false);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancels any load in flight before the base class tears the activity down.
        if (loadHelper != null) {
            loadHelper.cancel();
        }
        super.onDestroy();
    }

    private void openServiceItem(final List<ServiceItemInfo> list, final int position) {
        // The permission check runs before the type switch, so a disabled service opens nothing.
        ServiceItemInfo serviceItemInfo = list.get(position);
        if (!isFunctionalPermissions(serviceItemInfo)) {
            return;
        }
        // Types with no case here fall through to default and do nothing.
        switch (serviceItemInfo.getType()) {
            case ServiceItemType.imageConsultation:
                startActivity(new Intent(this, ImageConsultationMainActivity.class));
                break; //影像会诊
            case ServiceItemType.ecgConsultation:
                startActivity(new Intent(this, EcgConsultationMainActivity.class));
                break; //心电会诊
            case ServiceItemType.usConsultation:
                startActivity(new Intent(this, UltrasonicConsultationMainActivity.class));
                break; //超声会诊
            case ServiceItemType.imageDiagnosis:
                startActivity(new Intent(this, ImageDiagnosisMainActivity.class));
                break; //影像诊断
            case ServiceItemType.ecgDiagnosis:
                startActivity(new Intent(this, EcgDiagnosisMainActivity.class));
                break; //心电诊断
            case ServiceItemType.referralTwoWay:
                showUnDeveloped();
                break;
            case ServiceItemType.remoteMeetting:
                startActivity(new Intent(this, ConferenceMainActivity.class));
                break; //会议
            case ServiceItemType.caseShare:
                startActivity(new Intent(this, MedicalShareMainActivity.class));
                break; //病例共享
            case ServiceItemType.consulationSchedule:
                startActivity(new Intent(this, ConsultationScheduleMainActivity.class));
                break; //会诊日程管理
            case ServiceItemType.consulationApplyAudite:
                startActivity(new Intent(this, ConsultationApplyReviewMainActivity.class));
                break;  //会诊申请审核
            case ServiceItemType.cloudMedical:
                startActivity(new Intent(this, ImageArchivingMainActivity.class));
                break;  //影像归档
            case ServiceItemType.publicInstitutionStatistics:
                requestInstitutionStatisticsUrl();
                break;
            case ServiceItemType.caseDiscuss:
                showUnDeveloped();
                break;

            case ServiceItemType.imageDiagnosisApply:
                startActivity(new Intent(this, ImageDiagnosisApplyMainActivity.class));
                break; //影像诊断申请
            case ServiceItemType.ecgDiagnosisApply:
                startActivity(new Intent(this, EcgDiagnosisApplyMainActivity.class));
                break; //心电诊断申请
            case ServiceItemType.imageConsultationApply:
                startActivity(new Intent(this, ImageConsultationApplyMainActivity.class));
                break; //影像会诊申请
            case ServiceItemType.ecgConsultationApply:
                startActivity(new Intent(this, EcgConsultationApplyMainActivity.class));
                break; //心电会诊申请
            case ServiceItemType.referralApply:
                showUnDeveloped();
                break;
            case ServiceItemType.forum:
                showMsg("敬请期待");
                break;
            case ServiceItemType.specialistConsultation:
                startActivity(new Intent(this, SpecialistConsultationMainActivity.class));
                break; //专家会诊
            case ServiceItemType.specialistConsultationApply:
                startActivity(new Intent(this, SpecialistConsultationApplyMainActivity.class));
                break; //专家会诊申请
            default:
                break;
        }
    }

    private boolean isFunctionalPermissions(ServiceItemInfo item) {
        if (!item.isEnableFunction()) {
            // The dialog cannot be dismissed by tapping outside it; only its single button closes
            // it.
            Builders.with(this).setMessage("请联系机构管理员,开通此项服务")
                    .setGravity(Gravity.CENTER)
                    .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setCancelable(false).show();
            // Returning false tells the caller to drop the tap.
            return false;
        }
        return true;
    }

    private void requestInstitutionStatisticsUrl() {
    }

    /**
     * Forwards to the base class loading dialog with the same arguments.
     */
    public void showDialogLoading(boolean flag, boolean isCancel, String... values) {
        showLoading(flag, isCancel, values);
    }

    /**
     * Filters the pinned list in place: after this call the list holds only items that one of the
     * three service lists enables for the same consumer side. A null or empty list is left
     * untouched.
     */
    public void removeNoAuthorityFromMyService(List<ServiceItemInfo> serviceItemInfoList,
                                               AllServiceConfigResp allServiceConfigResp) {
        List<ServiceItemInfo> tempList = new ArrayList<>();
        if (CollectionVerify.isNotEmpty(serviceItemInfoList)) {
            List<AllServiceConfigResp.ServiceBean> ds;
            List<AllServiceConfigResp.ServiceBean> ps;
            List<AllServiceConfigResp.ServiceBean> ts;
            ds = allServiceConfigResp.getDataSharing();
            ps = allServiceConfigResp.getPublicService();
            ts = allServiceConfigResp.getTeleMedicine();
            for (ServiceItemInfo item : serviceItemInfoList) {
                String tc = ServiceItemUtils.getServiceTypeCode(item.getType());
                // Items with these two type codes are dropped whatever the configuration says.
                if ("CaseTalking".equalsIgnoreCase(tc) || "SharingAudit".equalsIgnoreCase(tc)) {
                    continue;
                }
                // The consumer flag must match as well as the type code, so the same service on
                // the other side does not count.
                boolean isServiceconsumer = ServiceItemUtils.isServiceConsumer(item.getType());
                if (CollectionVerify.isNotEmpty(ds)) {
                    for (AllServiceConfigResp.ServiceBean bean : ds) {
                        // Example: an item with code X and consumer true is skipped for a bean X
                        // that is enabled but has consumer false, and is kept for a bean X that is
                        // enabled and has consumer true.
                        if (tc.equalsIgnoreCase(bean.getTypeCode()) && bean.isEnabled()
                                && isServiceconsumer == bean.isFromServiceConsumer()) {
                            tempList.add(item);
                            break;
                        }
                    }
                }
                if (CollectionVerify.isNotEmpty(ps)) {
                    for (AllServiceConfigResp.ServiceBean bean : ps) {
                        if (tc.equalsIgnoreCase(bean.getTypeCode()) && bean.isEnabled()
                                && isServiceconsumer == bean.isFromServiceConsumer()) {
                            tempList.add(item);
                            break;
                        }
                    }
                }
                if (CollectionVerify.isNotEmpty(ts)) {
                    for (AllServiceConfigResp.ServiceBean bean : ts) {
                        if (tc.equalsIgnoreCase(bean.getTypeCode()) && bean.isEnabled()
                                && isServiceconsumer == bean.isFromServiceConsumer()) {
                            tempList.add(item);
                            break;
                        }
                    }
                }
            }
            // Clearing and refilling keeps the caller's list object, which the combiner then puts
            // into myServiceGroup.
            serviceItemInfoList.clear();
            serviceItemInfoList.addAll(tempList);
        }
    }

    private void showUnDeveloped() {
        showMsg("敬请期待！");
    }

}
