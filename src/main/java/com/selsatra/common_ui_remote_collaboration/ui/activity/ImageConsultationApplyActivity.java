/*
 * Runs a four-step image consultation application: patient info, consultation info, additional
 * materials, then a completion page. mCurPage selects the step. The next button has the current
 * step's fragment validate its input and write it into the shared mSubmitConsultApplyReq, then
 * shows the following fragment and lights its progress marker; the previous button steps back and
 * greys the marker again. On step 2 the next button submits: each selected image is uploaded to a
 * URL obtained from ConsultationManager, then the application is sent, and success opens the
 * completion fragment. Subscriptions are collected in mCompositeSub and cancelled in onDestroy.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.FileUtil;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.ImgConsultationAdditionalInfoFragment;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.ImgConsultationCompleteApplyFragment;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.ImgConsultationFillInfoFragment;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.ImgConsultationFillPatientInfoFragment;
import com.selsatra.lib_photo_picker.bean.ImageItem;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.model_remote_collaboration.manager.file_upload.FileUploadManager;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.FileUploadUrlReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.SubmitConsultApplyReq;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.FileUploadUrlResp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * Describe:图文会诊申请页
 */
public class ImageConsultationApplyActivity extends BaseActivity {

    @BindView(R2.id.progress_icon_1_tv)
    TextView                                     mProgressIcon1Tv;
    @BindView(R2.id.progress_title_1_tv)
    TextView                                     mProgressTitle1Tv;
    @BindView(R2.id.view1)
    View                                         mView1;
    @BindView(R2.id.progress_icon_2_tv)
    TextView                                     mProgressIcon2Tv;
    @BindView(R2.id.progress_title_2_tv)
    TextView                                     mProgressTitle2Tv;
    @BindView(R2.id.view2)
    View                                         mView2;
    @BindView(R2.id.progress_icon_3_tv)
    TextView                                     mProgressIcon3Tv;
    @BindView(R2.id.progress_title_3_tv)
    TextView                                     mProgressTitle3Tv;
    @BindView(R2.id.view3)
    View                                         mView3;
    @BindView(R2.id.progress_icon_4_tv)
    TextView                                     mProgressIcon4Tv;
    @BindView(R2.id.progress_title_4_tv)
    TextView                                     mProgressTitle4Tv;
    @BindView(R2.id.pre_page_tv)
    TextView                                     mPrePageTv;
    @BindView(R2.id.next_page_tv)
    TextView                                     mNextPageTv;
    /**
     * Step fragments are created lazily and reused. Each is first looked up by its class-name tag,
     * so an instance the fragment manager already holds is reused.
     */
    private ImgConsultationFillPatientInfoFragment mPatientFragment;
    private ImgConsultationFillInfoFragment        mFillInfoFragment;
    private ImgConsultationAdditionalInfoFragment  mAdditionalInfoFragment;
    private ImgConsultationCompleteApplyFragment   mCompleteApplyFragment;
    private ConsultationManager mConsultationManager;
    private FileUploadManager mFileUploadManager;
    /**
     * Index of the shown step: 0 patient, 1 consultation info, 2 additional materials, 3
     * completion. Only the two click handlers and readyGoFragment change it.
     */
    private int                 mCurPage = 0;
    Subscription         mSub;
    CompositeSubscription mCompositeSub;
    /**
     * Request shared by all steps: each verify method hands it to a fragment's getInfo, and the
     * completion fragment is built with it.
     */
    SubmitConsultApplyReq mSubmitConsultApplyReq;
    /**
     * Id made for each submission and used as the service id, the id in every upload-URL request
     * and the business id.
     */
    String mUUID;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_image_consultation_apply;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {

        showPatientFragment();

        mConsultationManager = new ConsultationManager();
        mFileUploadManager = new FileUploadManager();
        mCompositeSub = new CompositeSubscription();
        // Created once here, so the same object receives each step's data on every forward pass.
        mSubmitConsultApplyReq = new SubmitConsultApplyReq();
    }


    @OnClick(R2.id.pre_page_tv)
    void onClickPrePage(View view) {

        // Decrements first, so the branches below restore the UI of the step being returned to.
        // For example, going back from 2 to 1 greys the third marker and its connector.
        mCurPage--;

        // Back on step 0: the second marker and its connector are greyed and the previous button
        // is hidden.
        if (mCurPage == 0) {// 进度1的状态
            showPatientFragment();
            mProgressIcon2Tv.setEnabled(false);
            mProgressTitle2Tv.setEnabled(false);
            mView2.setBackgroundColor(getResources().getColor(R.color.color_ff_999));
            mPrePageTv.setVisibility(View.GONE);
            mNextPageTv.setText("下一步");

        } else if (mCurPage == 1) {
            showFillInfoFragment();
            mProgressIcon3Tv.setEnabled(false);
            mProgressTitle3Tv.setEnabled(false);
            mView3.setBackgroundColor(getResources().getColor(R.color.color_ff_999));
            mPrePageTv.setVisibility(View.VISIBLE);
            mNextPageTv.setText("下一步");

        } else if (mCurPage == 2) {
            showAdditionalInfoFragment();
            mPrePageTv.setVisibility(View.VISIBLE);
            mNextPageTv.setText("提交会诊");
        }
    }

    @OnClick(R2.id.next_page_tv)
    void onClickNextPage(View view) {

        // Each forward branch validates the current step before changing anything, so a failed
        // check leaves mCurPage and the UI as they were.
        if (mCurPage == 0) {// 患者信息

            if (!verifyPatientInfo()) return;

            showFillInfoFragment();
            mProgressIcon2Tv.setEnabled(true);
            mProgressTitle2Tv.setEnabled(true);
            mView2.setBackgroundColor(getResources().getColor(R.color.color_1c8be4));
            mPrePageTv.setVisibility(View.VISIBLE);
            mNextPageTv.setText("下一步");

            // The step index advances only after a passed check and the UI switch.
            mCurPage++;

        } else if (mCurPage == 1) {// 填写会诊信息

            if (!verifyConsultationInfo()) return;

            showAdditionalInfoFragment();
            mProgressIcon3Tv.setEnabled(true);
            mProgressTitle3Tv.setEnabled(true);
            mView3.setBackgroundColor(getResources().getColor(R.color.color_1c8be4));
            mPrePageTv.setVisibility(View.VISIBLE);
            mNextPageTv.setText("提交会诊");

            mCurPage++;

        } else if (mCurPage == 2) {// 补充资料

            // mCurPage is not advanced here. readyGoFragment advances it only once the submission
            // completes, so a failed submission leaves the user on this step and the button
            // submits again.
            if (!verifyAdditionalMaterials())return;

            submitApply(mSubmitConsultApplyReq);

        } else if (mCurPage == 3) {
            // On the completion step the button closes the screen.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops pending uploads or the submission, so their callbacks no longer
        // reach this activity's views.
        if (mCompositeSub != null) {
            mCompositeSub.unsubscribe();
        }
        super.onDestroy();
    }

    private void showPatientFragment() {
        if (mPatientFragment == null) {
            mPatientFragment = (ImgConsultationFillPatientInfoFragment) getSupportFragmentManager().findFragmentByTag(ImgConsultationFillPatientInfoFragment.class.getName());
            if (mPatientFragment == null) {
                mPatientFragment = ImgConsultationFillPatientInfoFragment.newInstance();
            }
        }
        showFragment(mPatientFragment, R.id.content_container);
    }

    private void showFillInfoFragment() {
        if (mFillInfoFragment == null) {
            mFillInfoFragment = (ImgConsultationFillInfoFragment) getSupportFragmentManager().findFragmentByTag(ImgConsultationFillInfoFragment.class.getName());
            if (mFillInfoFragment == null) {
                mFillInfoFragment = ImgConsultationFillInfoFragment.newInstance();
            }
        }
        showFragment(mFillInfoFragment, R.id.content_container);
    }

    private void showAdditionalInfoFragment() {
        if (mAdditionalInfoFragment == null) {
            mAdditionalInfoFragment = (ImgConsultationAdditionalInfoFragment) getSupportFragmentManager().findFragmentByTag(ImgConsultationAdditionalInfoFragment.class.getName());
            if (mAdditionalInfoFragment == null) {
                mAdditionalInfoFragment = ImgConsultationAdditionalInfoFragment.newInstance();
            }
        }
        showFragment(mAdditionalInfoFragment, R.id.content_container);
    }

    private void showCompleteApplyFragment() {
        if (mCompleteApplyFragment == null) {
            mCompleteApplyFragment = (ImgConsultationCompleteApplyFragment) getSupportFragmentManager().findFragmentByTag(ImgConsultationCompleteApplyFragment.class.getName());
            if (mCompleteApplyFragment == null) {
                // Built with the filled request when first needed, so it receives the data of the
                // submitted application.
                mCompleteApplyFragment = ImgConsultationCompleteApplyFragment.newInstance(mSubmitConsultApplyReq);
            }
        }
        showFragment(mCompleteApplyFragment, R.id.content_container);
    }


    /**
     * Hides every fragment the manager holds, then adds the target under its class-name tag if it
     * was never added, or else shows it. Both steps happen in one transaction.
     */
    private void showFragment(Fragment fragment, @IdRes int containerViewId) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Null entries returned by getFragments are skipped.
        if (CollectionVerify.isNotEmpty(fragments)) {
            for (Fragment f : fragments) {
                if (f != null) {
                    ft.hide(f);
                }
            }
        }
        String tag = fragment.getClass().getName();
        Fragment findFragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (findFragment == null) {
            // 从未被添加过
            ft.add(containerViewId, fragment, tag);
        } else {
            ft.show(fragment);
        }
        ft.commit();
    }


    /**
     * Each verify method lets a step fragment copy its inputs into the shared request and report
     * whether they are valid.
     */
    private boolean verifyPatientInfo() {

        return mPatientFragment.getInfo(mSubmitConsultApplyReq);
    }

    private boolean verifyConsultationInfo() {

        return mFillInfoFragment.getInfo(mSubmitConsultApplyReq);
    }

    private boolean verifyAdditionalMaterials() {

        return mAdditionalInfoFragment.getInfo(mSubmitConsultApplyReq);
    }


    /**
     * 上传、保存
     *
     * @param req
     */
    private void submitApply(final SubmitConsultApplyReq req) {

        // A fresh id on every call, so a retry after a failed submission tags its uploads and the
        // application with a new id.
        mUUID = UUID.randomUUID().toString();
        req.getApply_info().setService_id(mUUID);

        // The image list is read from the materials fragment at submit time. With no images, the
        // request is sent directly in the else branch.
        ArrayList<ImageItem> imageItemList = mAdditionalInfoFragment.getSelImageList();
        showLoading(true, false, "提交会诊中，请耐心等待！");
        if (CollectionVerify.isNotEmpty(imageItemList)) {

            // Each image becomes an upload-URL request followed by an upload of the file to that
            // URL. toList waits for all of them, and an error from any one goes to onError without
            // submitting the application.
            mSub = Observable.from(imageItemList)
                    .flatMap(new Func1<ImageItem, Observable<?>>() {
                        @Override
                        public Observable<?> call(final ImageItem imageItem) {
                            // If building the upload request throws, for example while reading the
                            // file, the error is only printed and the method returns the fallback
                            // below for that image.
                            final File file = new File(imageItem.path);
                            try {
                                FileUploadUrlReq fileUploadUrlReq = new FileUploadUrlReq(
                                        mUUID,
                                        imageItem.name,
                                        file.length(),
                                        req.getApply_info().getShedule_center_id(),
                                        req.getApply_info().getConsult_kind_code());
                                fileUploadUrlReq.setCustomer_guid(AccountSource.INSTANCE.getCustomerGuid());
                                return mConsultationManager.getFileUploadUrl(fileUploadUrlReq)
                                        .flatMap(new Func1<Object, Observable<?>>() {
                                            @Override
                                            public Observable<?> call(Object o) {
                                                // The URL response is cast to FileUploadUrlResp, and
                                                // the local file is uploaded to the address it
                                                // returns.
                                                FileUploadUrlResp resp = (FileUploadUrlResp) o;
                                                return mFileUploadManager.uploadFile(resp.getUpload_url(), file);
                                            }
                                        });

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Emitting one null item still lets toList finish, so that image is
                            // skipped and the submission goes ahead.
                            return Observable.just(null);
                        }
                    })
                    .toList()
                    .flatMap(new Func1<Object, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(Object o) {
                            // 图片上传成功后，保存会诊
                            req.getApply_info().setBusiness_id(mUUID);
                            // At this point the service id and the business id both equal mUUID,
                            // which also tagged each upload request.
                            return mConsultationManager.submitConsultApply(req);
                        }
                    })
                    .compose(new UITransformer())
                    .subscribe(new rx.Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                            // Success is judged by completion alone: the loading overlay closes
                            // and the completion step opens.
                            showLoading(false);// 提交会诊数据成功
                            readyGoFragment();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On failure the overlay closes and the error message is shown, while
                            // the page stays on step 2.
                            showLoading(false);
                            showMsg(e.getMessage());
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                        }
                    });

        } else {

            mSub = mConsultationManager.submitConsultApply(req)
                    .compose(new UITransformer())
                    .subscribe(new rx.Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                            showLoading(false);// 提交会诊数据成功
                            readyGoFragment();
                        }

                        @Override
                        public void onError(Throwable e) {
                            showLoading(false);
                            showMsg(e.getMessage());
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                        }
                    });
        }

        // Added so that onDestroy can cancel it along with any earlier submission.
        mCompositeSub.add(mSub);

    }

    /**
     * Moves to step 3: shows the completion fragment, lights the last marker, hides the previous
     * button and relabels next as 完成, which then closes the screen.
     */
    private void readyGoFragment(){
        showCompleteApplyFragment();
        mProgressIcon4Tv.setEnabled(true);
        mProgressTitle4Tv.setEnabled(true);
        mPrePageTv.setVisibility(View.GONE);
        mNextPageTv.setText("完成");
        mCurPage++;
    }
}
