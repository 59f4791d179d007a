/*
 * Shows a full-screen popup that lists the current user's cloud-disk files, requested in pages
 * through a RoomPresenter built with this window as its RoomUIinterface; results come back through
 * doctorDocSucess and doctorDocError. The constructor inflates the layout and wires the refresh,
 * load-more, item-click and button listeners, and showDocListPop must then be called to display it
 * and start the first load. Paging state in mPage and mSize is shared by loadDocList, onRefresh
 * and onLoadMore, and the success callback decides from mPage whether to replace or append rows.
 * Tapping a file either hands it to PopDocInterface or opens a preview, and the upload button
 * opens PhotoSwitchPopWindow once storage permission is granted.
 */
package com.selsatra.hushi.education.data.popupWindow;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.selsatra.hushi.R;
import com.selsatra.hushi.education.adapter.CloudDiskAdapter;
import com.selsatra.hushi.education.base.BaseResponse;
import com.selsatra.hushi.education.data.bean.CloudDiskBean;
import com.selsatra.hushi.education.data.bean.FileBean;
import com.selsatra.hushi.education.data.bean.GlobalParams;
import com.selsatra.hushi.education.data.bean.RoomStore;
import com.selsatra.hushi.education.data.bean.UploadImageBean;
import com.selsatra.hushi.education.ui.Interface.PopDocInterface;
import com.selsatra.hushi.education.ui.Interface.RoomUIinterface;
import com.selsatra.hushi.education.ui.presenter.RoomPresenter;
import com.selsatra.hushi.education.ui.room.PreFileActivity;
import com.selsatra.widget_swipe_recycleeview.SwipeMenuRecyclerView;

import java.util.List;

public class DocListPopupWindow implements SwipeRefreshLayout.OnRefreshListener, RoomUIinterface, SwipeMenuRecyclerView.LoadMoreListener {
    private static final String TAG_CLASS = DocListPopupWindow.class.getSimpleName();
    private PopupWindow docPopupWindow;
    private Context mContext;
    private Activity mActivity;
    private View mView;
    private SwipeMenuRecyclerView rv_pop_doc_list;
    private ImageView iv_pop_doc_list_back;
    private ImageView iv_pop_doc_list_upload;
    private LinearLayout ll_no_doc_list;
    private CloudDiskAdapter mCloudDiskAdapter;
    private PhotoSwitchPopWindow photoSwitchPop;
    private String userId;
    private String checkItemId;
    private SwipeRefreshLayout refreshLayout;

    private BackOnClickListener backOnClickListener = new BackOnClickListener();
    private UpLoadOnClickListener upLoadOnClickListener = new UpLoadOnClickListener();

    /**
     * Paging state: mPage starts at 1, is reset by onRefresh and incremented by onLoadMore, and
     * each request asks for mSize items.
     */
    private int mPage = 1;
    private int mSize = 100;
    private boolean hasMoreData = true;
    private PopDocInterface mPopDocInterface ;

    private RoomPresenter roomPresenter;

    /**
     * The popup and its views are built here, so listeners exist before showDocListPop; mContext
     * is replaced later by the context passed to showDocListPop.
     */
    public DocListPopupWindow(Activity activity, Context context, PopDocInterface docInterface) {
        this.mActivity = activity;
        this.mContext = context;
        this.mPopDocInterface = docInterface;
        initViewPopWindow(mContext);
    }

    private void initViewPopWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.doc_list_pop_window, null);
        roomPresenter = new RoomPresenter(this);

        // Created non-focusable; showDocListPop switches focus on just before showing.
        docPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);

        iv_pop_doc_list_back = view.findViewById(R.id.iv_pop_doc_list_back);
        iv_pop_doc_list_upload = view.findViewById(R.id.iv_pop_doc_list_upload);
        rv_pop_doc_list = view.findViewById(R.id.rv_pop_doc_list);
        ll_no_doc_list = view.findViewById(R.id.ll_no_doc_list);
        refreshLayout = view.findViewById(R.id.refreshLayout);

        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(this);
        rv_pop_doc_list.useDefaultLoadMore();
        rv_pop_doc_list.setLoadMoreListener(this);
        // A grid with a span count of 1 lays the files out as a single-column list.
        rv_pop_doc_list.setLayoutManager(new GridLayoutManager(mContext,1));

        mCloudDiskAdapter = new CloudDiskAdapter(mContext);
        mCloudDiskAdapter.setOnItemClickListener(new CloudDiskAdapter.OnItemClickListener(){

            @Override
            public void onFileClick(FileBean fileBean) {
                // Users with room authorization, or the teacher, pass the file to PopDocInterface
                // and the popup closes; everyone else only gets a read-only preview.
                if(RoomStore.getInstance().hasAuthorization(GlobalParams.getInstance().getUID()) ||
                        GlobalParams.getInstance().getUID().equals(GlobalParams.getInstance().getTeacherId())) {
                    mPopDocInterface.itemDocList(fileBean);
                    docPopDismiss();
                }else{
                    // jsonToList turns the file's image-source string into the list form that
                    // PreFileActivity takes.
                    PreFileActivity.actionStart(mContext, fileBean.getFile_name(),mCloudDiskAdapter.jsonToList(fileBean.getImgSrc()),fileBean.getHtmlUrl(),fileBean.getType(),fileBean.getOriginalSrc());
                }
            }
        });
        rv_pop_doc_list.setAdapter(mCloudDiskAdapter);
        iv_pop_doc_list_back.setOnClickListener(backOnClickListener);
        iv_pop_doc_list_upload.setOnClickListener(upLoadOnClickListener);
    }

    public void showDocListPop(Context context, View parentView, String userId) {
        this.mContext = context;
        this.mView = parentView;
        this.userId = userId;
        docPopupWindow.setAnimationStyle(R.style.AnimBottomIn);
        // A non-null background together with outside-touchable lets a touch outside the content
        // dismiss the popup.
        docPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        docPopupWindow.setFocusable(true);
        docPopupWindow.setOutsideTouchable(true);
        // The popup is match_parent in both directions, so a left gravity with zero offsets covers
        // the parent window.
        docPopupWindow.showAtLocation(parentView, Gravity.LEFT, 0, 0);

        loadDocList(this.userId);
    }

    /**
     * The request uses the UID from GlobalParams rather than the userId argument, and it fetches
     * whatever page mPage currently holds.
     */
    public void loadDocList(String userId) {
        roomPresenter.getDoctorDocList(GlobalParams.getInstance().getUID(),
                GlobalParams.getInstance().getSafeKey(),GlobalParams.getInstance().getTimeStamp(),mPage,mSize);
    }

    public void docPopDismiss() {
        if (docPopupWindow != null && docPopupWindow.isShowing()) {
            docPopupWindow.dismiss();
        }
    }

    @Override
    public void imageUploadSucess(BaseResponse<UploadImageBean> beanBaseResponse) {

    }

    @Override
    public void doctorDocSucess(CloudDiskBean cloudDiskBean) {
        // The spinner is stopped first so it ends even when the response carries no files.
        refreshLayout.setRefreshing(false);
        if(cloudDiskBean !=null && cloudDiskBean.getUser() !=null){
            // The top folder id is stored whenever a user object is present, even if the file list
            // is empty.
            RoomStore.getInstance().setFolderId(cloudDiskBean.getUser().getTopFolderId());
        }
        if(cloudDiskBean !=null && cloudDiskBean.getUser() !=null && cloudDiskBean.getUser().getFile() !=null &&cloudDiskBean.getUser().getFile().size() >0) {
            List<FileBean> fileBeans = cloudDiskBean.getUser().getFile();
            // Example: page 1 with 100 files gives 100 > 1*100, so false; page 2 would need more
            // than 200 files in one response.
            hasMoreData = fileBeans.size() > mPage * mSize;
            // Page 1 replaces the adapter contents, while later pages are appended.
            if (mPage == 1) {
                mCloudDiskAdapter.refresh(fileBeans);
            } else {
                mCloudDiskAdapter.addList(fileBeans);
            }
        }
        // The empty view is chosen from the adapter's total count, so an empty later page leaves
        // earlier rows showing.
        if (mCloudDiskAdapter.getItemCount() > 0){
            ll_no_doc_list.setVisibility(View.GONE);
            rv_pop_doc_list.setVisibility(View.VISIBLE);
        }else {
            ll_no_doc_list.setVisibility(View.VISIBLE);
            rv_pop_doc_list.setVisibility(View.GONE);
        }
    }

    @Override
    public void doctorDocError(CloudDiskBean cloudDiskBean) {
        // On failure the response is only logged and the spinner stopped, and mPage keeps whatever
        // value onLoadMore set.
        Log.i(TAG_CLASS, " docsLists : " + new Gson().toJson(cloudDiskBean));
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void uploadDocsReq(BaseResponse<Object> objectBaseResponse) {

    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes doctorDocSucess replace the list instead of appending to it.
        mPage=1;
        roomPresenter.getDoctorDocList(GlobalParams.getInstance().getUID(),
                GlobalParams.getInstance().getSafeKey(),GlobalParams.getInstance().getTimeStamp(),mPage,mSize);
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request so the response is appended as page two or
        // later.
        ++mPage;
        roomPresenter.getDoctorDocList(GlobalParams.getInstance().getUID(),
                GlobalParams.getInstance().getSafeKey(),GlobalParams.getInstance().getTimeStamp(),mPage,mSize);
    }

    @Override
    public Dialog showLoadingDialog() {
        // No loading dialog is provided, and the exception hooks below are empty, so within this
        // class a failed load shows only as a stopped spinner.
        return null;
    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void showDataException(String errMsg) {

    }

    @Override
    public void showNetworkException() {

    }

    @Override
    public void showUnknownException() {

    }

    /**
     * Closes the popup through docPopDismiss, which does nothing if it is not showing.
     */
    public class BackOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            docPopDismiss();
        }
    }

    public class UpLoadOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            //动态申请存储权限
            int res = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // The request casts mContext to Activity, so the context given to showDocListPop must
            // be an Activity; the permission result goes to that activity with request code 7, and
            // nothing here reopens the picker afterwards.
            if (res != PackageManager.PERMISSION_GRANTED) {
                //未授权
                // 申请权限
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 7);
            } else {
                //弹窗方式
                photoSwitchPop = new PhotoSwitchPopWindow(mActivity, mContext);
                // The picker is anchored to mView, which is set only by showDocListPop.
                photoSwitchPop.showPhotoPopupWindow(mView);
            }
        }
    }

}
