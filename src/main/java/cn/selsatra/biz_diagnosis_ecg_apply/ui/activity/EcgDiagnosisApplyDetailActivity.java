/*
 * Shows one ECG diagnosis application, identified by the service id passed in the intent. An
 * embedded detail fragment loads the record and reports it back through a callback. That sets the
 * current state, which decides whether the re-apply button is visible and whether the title menu
 * offers cancelling. In parallel, the activity requests the ECG view URLs, which enable image
 * browsing. Cancel and re-apply both call the manager's cancelOrReapply with different flags.
 * Every request subscription is collected in one composite subscription.
 */
package cn.selsatra.biz_diagnosis_ecg_apply.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selsatra.biz_diagnosis_ecg_apply.R;
import cn.selsatra.biz_diagnosis_ecg_apply.R2;
import cn.selsatra.biz_diagnosis_ecg_apply.ui.fragment.EcgDiagnosisApplyDetailFragment;

import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.ui.adapter.BaseSimpleListAdapter;
import com.selsatra.common.ui.pop.PopWindows;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common_ui_remote_collaboration.ui.activity.EcgDiagnosisTrackActivity;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.MenuPopListAdapter;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.CancelDiagonsisApplyDialog;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_remote_collaboration.manager.ecg_diagonsis.EcgDiagnosisManager;
import com.selsatra.model_remote_collaboration.request.ecg_diagnosis.ReApplyOrCancelReq;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgDiagnosisApplyDetailResp;
import com.selsatra.model_remote_collaboration.response.ecg_diagnosis.EcgViewUrlResp;
import com.selsatra.widget_dialogs.Builders;
import com.selsatra.widget_dialogs.ListDialog;
import com.mibevo.browse.web.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class EcgDiagnosisApplyDetailActivity extends BaseActivity {

    /**
     * Intent extra key that callers must fill; an empty value closes the screen.
     */
    public static final String SERVICE_ID = "service_id";

    @BindView(R2.id.image_browse_tv)
    TextView mImageBrowseTv;

    @BindView(R2.id.re_apply_tv)
    TextView mReApplyTv;

    /**
     * Collects the subscription of each request made here.
     */
    CompositeSubscription mCompositeSub;
    EcgDiagnosisManager mManager;

    String mServiceId;
    EcgDiagnosisApplyDetailFragment mFragment;
    List<EcgViewUrlResp> mEcgViewUrlList;

    /**
     * Holds only the most recent request's subscription; each new request overwrites it.
     */
    Subscription mSub;
    /**
     * Service state from the last detail the fragment delivered; it stays 0 until that callback
     * runs.
     */
    private int mState;
    /**
     * The click handler matches these labels by exact string, so the text here and in onItemClick
     * must stay identical.
     */
    private ArrayList<String> mMenuItem = new ArrayList<String>(){{
        add("诊断跟踪");
        add("取消远程诊断");
    }};

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_ecg_diagnosis_apply_detail;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        mCompositeSub = new CompositeSubscription();
        mManager = new EcgDiagnosisManager();

        mServiceId = getIntent().getStringExtra(SERVICE_ID);
        // The message is shown and finish is requested, but the rest of this method still runs
        // with the empty id.
        if (TextUtils.isEmpty(mServiceId)) {
            showMsg("业务唯一号为空");
            finish();
        }

        initTitleRightImg(R.drawable.ic_menu_flow);

        // Looks up the container first, so an instance the fragment manager restored after
        // recreation is reused rather than a second one being added.
        if (mFragment == null) {
            mFragment = (EcgDiagnosisApplyDetailFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.content_container);
            if (mFragment == null) {
                mFragment = EcgDiagnosisApplyDetailFragment.newInstance(mServiceId);
                final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_container, mFragment);
                transaction.commit();
            }
        }

        // The callback is attached to both new and restored fragments, so a restored fragment
        // still reports state back here.
        mFragment.setCallBack(new EcgDiagnosisApplyDetailFragment.CallBack() {
            @Override
            public void onDetailLoaded(EcgDiagnosisApplyDetailResp resp) {
                mState = resp.getServiceState();
                // A state of -1 is the only value that shows the re-apply button; any other value
                // hides it.
                if (mState == -1) {
                    mReApplyTv.setVisibility(View.VISIBLE);
                } else {
                    mReApplyTv.setVisibility(View.GONE);
                }
            }
        });

        // Starts at the same time as the fragment's detail load; neither waits for the other.
        requestEcgUrl(mServiceId);
    }

    @Override
    public void onTitleRightClick(View v) {
		// The label is removed from the shared list itself, so once removed it stays gone for the
		// life of this activity. For example, with mState 2014 the menu shows only the tracking
		// entry. remove by value does nothing if the label is already absent.
		if(mState>=2014||mState==-1){
			mMenuItem.remove("取消远程诊断");
		}
        PopWindows.create(this, titleBarHelper.getTitleBar())
                .setWidthDp(130)
                .setBackgroundAlpha(0.5F)
                .setBackgroundRes(R.drawable.com_pop_bg_black_right)
                .setPosition(PopWindows.Postion.bottom_center)
                .setAdapterItems(mMenuItem, new MenuPopListAdapter<String>(this) {
                    @Override
                    protected String getDisplayText(String s) {
                        return s;
                    }
                }, new PopWindows.ItemClick() {
                    @Override
                    public void onItemClick(PopupWindow dialog, AdapterView<?> parent, int position) {
                        final String s = mMenuItem.get(position);
                        if(TextUtils.equals(s,"诊断跟踪")) {
                            final Intent intent = new Intent(mContext, EcgDiagnosisTrackActivity.class);
                            intent.putExtra("service_id", mServiceId);
                            startActivity(intent);
                        } else if(TextUtils.equals(s,"取消远程诊断")) {
                            final CancelDiagonsisApplyDialog cancelDialog = new CancelDiagonsisApplyDialog();
                            cancelDialog.setTipTitle("您确定要取消当前远程诊断吗？");
                            // The confirm callback is attached after show; confirming starts the
                            // cancel request and then closes the dialog.
                            cancelDialog.setSize(ScreenUtil.dp2px(mContext, 300), ScreenUtil.dp2px(mContext, 160))
                                    .show(getSupportFragmentManager());
                            cancelDialog.setCallBack(new CancelDiagonsisApplyDialog.CallBack() {
                                @Override
                                public void onConfirm() {
                                    requestCancelEcgApply(mServiceId);
                                    cancelDialog.dismiss();
                                }
                            });
                        }
                        // Closes the popup whichever entry was chosen, including none of the
                        // matched labels.
                        dialog.dismiss();
                    }
                }).show();
    }

    @OnClick(R2.id.image_browse_tv)
    void onClickImageBrowse() {
        // Passes whatever the URL request has stored so far; the list stays null until onNext
        // runs.
        showEcgImageListDialog(mEcgViewUrlList);
    }

    @OnClick(R2.id.re_apply_tv)
    void onClickReApply() {
        final CancelDiagonsisApplyDialog dialog = new CancelDiagonsisApplyDialog();
        dialog.setTipTitle("您确定要重新申请远程诊断吗？");
        // Unlike the cancel prompt, this dialog turns on its second tip title.
        dialog.setShowTipTitle2(true);
        dialog.setSize(ScreenUtil.dp2px(mContext, 300), ScreenUtil.dp2px(mContext, 160))
                .show(getSupportFragmentManager());
        dialog.setCallBack(new CancelDiagonsisApplyDialog.CallBack() {
            @Override
            public void onConfirm() {
                requestResubmitEcgApply(mServiceId);
                dialog.dismiss();
            }
        });
    }

    private void requestCancelEcgApply(String serviceId) {
        showLoading(true);
        // Flag 0 is the cancel request and flag 1, in requestResubmitEcgApply, is the re-apply
        // request; both use the same endpoint.
        ReApplyOrCancelReq req = new ReApplyOrCancelReq(serviceId, 0);
        mSub = mManager.cancelOrReapply(req).compose(new UITransformer<Boolean>()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                showLoading(false);
            }

            @Override
            public void onError(Throwable throwable) {
                showLoading(false);
                showMsg(throwable.getMessage());
            }

            @Override
            public void onNext(Boolean success) {
                showMsg("取消成功");
                // Closes the screen after a successful cancel, so the loading indicator hidden in
                // onCompleted no longer matters to the user.
                finish();
            }
        });

        mCompositeSub.add(mSub);
    }

    private void requestResubmitEcgApply(String serviceId) {
        showLoading(true);
        ReApplyOrCancelReq req = new ReApplyOrCancelReq(serviceId, 1);
        mSub = mManager.cancelOrReapply(req).compose(new UITransformer<Boolean>()).subscribe(new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {
                showLoading(false);
                // Reloads the fragment only when the request completes, so the detail reflects the
                // resubmitted state.
                mFragment.reload();
            }

            @Override
            public void onError(Throwable throwable) {
                showLoading(false);
                showMsg(throwable.getMessage());
            }

            @Override
            public void onNext(Boolean success) {
                showMsg("重新申请成功");
            }
        });

        mCompositeSub.add(mSub);
    }

    private void requestEcgUrl(String serviceId) {
        // No loading indicator is shown for this request; a failure only shows the error message.
        mSub = mManager.getViewUrls(serviceId).compose(new UITransformer<List<EcgViewUrlResp>>()).subscribe(new Subscriber<List<EcgViewUrlResp>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                showMsg(throwable.getMessage());
            }

            @Override
            public void onNext(List<EcgViewUrlResp> urlList) {
                // Stores the list even when it is empty, but enables the browse button only when
                // it has at least one entry.
                mEcgViewUrlList = urlList;
                if (CollectionVerify.isNotEmpty(mEcgViewUrlList)) {
                    mImageBrowseTv.setEnabled(true);
                }
            }
        });

        mCompositeSub.add(mSub);
    }

    private void showEcgImageListDialog(List<EcgViewUrlResp> ecgViewUrlList) {
        // With exactly one URL it opens that image directly. Any other count, including an empty
        // list, goes to a picker dialog of file names.
        if (ecgViewUrlList.size() == 1) {
            startWebviewActivity(ecgViewUrlList.get(0).getUrl_path());
        } else {
            BaseSimpleListAdapter<EcgViewUrlResp> lvAdapter = new BaseSimpleListAdapter<EcgViewUrlResp>(this) {
                @Override
                protected String getText(EcgViewUrlResp resp) {
                    return resp.getEcg_file_name();
                }

                @Override
                protected int getIconRes(EcgViewUrlResp resp) {
                    return 0;
                }
            };
            lvAdapter.setData(ecgViewUrlList);

            Builders.listDialog(this)
                    .setAdapter(lvAdapter)
                    .setOnItemClickListener(new ListDialog.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id, DialogInterface dialog) {
                            // Reads the row back from the dialog's own adapter instead of indexing
                            // the passed list.
                            EcgViewUrlResp resp = (EcgViewUrlResp) parent.getAdapter().getItem(position);
                            startWebviewActivity(resp.getUrl_path());
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    private void startWebviewActivity(String urlPath) {
        // An empty URL shows a message instead of opening the web view.
        if (!TextUtils.isEmpty(urlPath)) {
            Intent intent = new Intent(mContext, WebViewActivity.class) ;
            intent.putExtra("url", urlPath);
            intent.putExtra("is_show_close_btn", false);
            startActivity(intent);
        } else {
            showMsg("暂无影像");
        }
    }
}
