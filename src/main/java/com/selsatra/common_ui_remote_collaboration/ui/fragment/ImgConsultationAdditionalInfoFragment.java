/*
 * Collects the additional information for an imaging consultation request: an exam type picked
 * from a popup list, several text fields, and up to 16 images. The host calls getInfo to check the
 * fields and copy them into a SubmitConsultApplyReq, and getSelImageList to read the chosen
 * images. mSelImageList is the shared image list: the picker screen's result appends to it, the
 * adapter's delete click removes from it, and the preview screen's result replaces its whole
 * content. Exam types are requested on each tap of the exam type view, and the popup opens when
 * they arrive.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.common.ui.fragment.BaseFragment;
import com.selsatra.common.ui.pop.BasePopTxt333ListAdapter;
import com.selsatra.common.ui.pop.PopWindows;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.ImagePickerAdapter;
import com.selsatra.lib_photo_picker.ImagePicker;
import com.selsatra.lib_photo_picker.bean.ImageItem;
import com.selsatra.lib_photo_picker.loader.GlideImageLoader;
import com.selsatra.lib_photo_picker.ui.ImageGridActivity;
import com.selsatra.lib_photo_picker.ui.ImagePreviewDelActivity;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.ExamTypeListReq;
import com.selsatra.model_remote_collaboration.request.specialist_consultation.SubmitConsultApplyReq;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.ExamTypeListResp;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ImgConsultationAdditionalInfoFragment extends BaseFragment {

    // 添加图片
    public final static int IMAGE_ITEM_ADD = -1;
    /**
     * 从相册图片预览界面返回requestCode
     */
    public final static int REQUEST_CODE_PREVIEW = 101;
    /**
     * 从相册选择图片返回requestCode
     */
    public final static int REQUEST_CODE_SELECT = 100;

    @BindView(R.id.exam_item_edt)
    EditText mExamItemEdt;
    @BindView(R.id.main_complaint_edt)
    EditText mMainComplaintEdt;
    @BindView(R.id.current_med_history_edt)
    EditText mCurrentMedHistoryEdt;

    @BindView(R.id.past_history_edt)
    EditText mPastHistoryEdt;
    @BindView(R.id.allergy_history_edt)
    EditText mAllergyHistoryEdt;

    @BindView(R.id.clinical_diagnosis_edt)
    EditText mClinicalDiagnosisEdt;

    @BindView(R.id.consultation_purpose_edt)
    EditText mConsultationPurposeEdt;

    @BindView(R.id.exam_type_tv)
    TextView mExamTypeTv;

    @BindView(R.id.recyclerView)
    RecyclerView mUploadImageRv;

    private ImagePickerAdapter mAdapter;

    /**
     * Overall cap on images. The picker limit is lowered to the remaining free slots before each
     * pick.
     */
    private int maxImgCount = 16;
    /**
     * Holds the image list from the most recent picker or preview result.
     */
    private ArrayList<ImageItem> mImages;
    private ArrayList<ImageItem> mSelImageList; // 当前选择的所有图片

    CompositeSubscription mComp;
    ConsultationManager mConsultationManager;
    Subscription mSub;

    public static ImgConsultationAdditionalInfoFragment newInstance() {
        return new ImgConsultationAdditionalInfoFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_image_consultation_additionalinfo;
    }

    @Override
    protected void initViewsAndEvents(View view, @Nullable Bundle savedInstanceState) {
        mConsultationManager = new ConsultationManager();
        mComp = new CompositeSubscription();

        initWidget();
    }

    private void initWidget() {
        // ImagePicker is a shared instance, so these settings apply to every screen that uses it.
        // The limit set here is replaced before each pick.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(false);//不显示拍照按钮

        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setSelectLimit(maxImgCount);

        mSelImageList = new ArrayList<>();
        mAdapter = new ImagePickerAdapter(mActivity, mSelImageList, maxImgCount);
        mAdapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                Intent intent;
                // Position -1 marks the add tile. With 5 images already chosen, the picker may
                // return at most 16 - 5 = 11 more.
                if (position == IMAGE_ITEM_ADD) {
                    //打开选择,本次允许选择的数量
                    ImagePicker.getInstance().setSelectLimit(maxImgCount - mSelImageList.size());
                    intent = new Intent(mActivity, ImageGridActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SELECT);
                } else {
                    //打开预览
                    intent = new Intent(mActivity, ImagePreviewDelActivity.class);
                    // The preview screen gets the current images and the tapped index; its result
                    // is handled under REQUEST_CODE_PREVIEW in onActivityResult.
                    intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) mAdapter.getImages());
                    intent.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
                    intent.putExtra("extra_from_items", true);
                    startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                }
            }

            @Override
            public void onDeleteClick(View view, int position) {
                // Removes from the shared list by position, then hands the list back to the
                // adapter so the grid redraws.
                mSelImageList.remove(position);
                mAdapter.setImages(mSelImageList);
            }
        });

        // Images are laid out four per row.
        mUploadImageRv.setLayoutManager(new GridLayoutManager(mActivity, 4));
        mUploadImageRv.setHasFixedSize(true);
        mUploadImageRv.setAdapter(mAdapter);
    }

    /**
     * Checks six required fields in a fixed order: exam type, exam item, main complaint, current
     * history, clinical diagnosis and purpose. At the first empty one it shows a prompt and
     * returns false without writing anything to param. Past history and allergy history are
     * optional and copied even when empty. When param has no apply_info, nothing is copied but
     * true is still returned. param itself must not be null.
     */
    public boolean getInfo(SubmitConsultApplyReq param) {
        // The exam type text is filled only by choosing an item in the popup, so this check also
        // means a type was picked.
        String examType = mExamTypeTv.getText().toString();
        if(StringUtil.isEmpty(examType)) {
            showMsg("请选择检查类型");
            return false;
        }

        String examItem = mExamItemEdt.getText().toString();
        if(StringUtil.isEmpty(examItem)) {
            showMsg("请输入检查项目");
            return false;
        }

        String mainComplaint = mMainComplaintEdt.getText().toString();
        if(StringUtil.isEmpty(mainComplaint)) {
            showMsg("请输入主诉");
            return false;
        }

        String currentMedHistory = mCurrentMedHistoryEdt.getText().toString();
        if(StringUtil.isEmpty(currentMedHistory)) {
            showMsg("请输入现病史");
            return false;
        }

        String clinicalDiagnosis = mClinicalDiagnosisEdt.getText().toString();
        if(StringUtil.isEmpty(clinicalDiagnosis)) {
            showMsg("请输入临床诊断");
            return false;
        }

        String consultationPurpose = mConsultationPurposeEdt.getText().toString();
        if(StringUtil.isEmpty(consultationPurpose)) {
            showMsg("请输入会诊目的");
            return false;
        }

        SubmitConsultApplyReq.ApplyInfoBean applyInfoBean = param.getApply_info();
        if(applyInfoBean != null) {
            applyInfoBean.setExamine_type(examType);
            applyInfoBean.setExamine_item(examItem);
            applyInfoBean.setPatient_desc(mainComplaint);
            applyInfoBean.setMed_summary(currentMedHistory);
            applyInfoBean.setClinic_diagnosis(clinicalDiagnosis);
            applyInfoBean.setPurpose(consultationPurpose);
            applyInfoBean.setPrevious_history(mPastHistoryEdt.getText().toString());
            applyInfoBean.setAllergic_history(mAllergyHistoryEdt.getText().toString());
        }
        return true;
    }

    /**
     * Returns the same list the fragment keeps editing, not a copy, so later picks or deletions
     * show through to the caller.
     */
    public ArrayList<ImageItem> getSelImageList() {
        return mSelImageList;
    }

    /**
     * Each tap sends a new request; the popup appears only after the exam types arrive.
     */
    @OnClick(R.id.exam_type_tv)
    void onClickExamType(View view){
        requestBasicData(view);
    }

    /**
     * The popup sits at the bottom of the screen with a cancel entry and labels each item by its
     * dic_name. Only that name is kept, written into mExamTypeTv, and the popup then closes. The
     * inside-touch and back-press handlers are left empty.
     */
    private void showDataPop(View view, final List<ExamTypeListResp> data) {
        PopWindows.create(mActivity, view)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setBackgroundAlpha(0.5f)
                .setPosition(PopWindows.Postion.screen_bottom)
                .setAdapterItemsWithCancel(data, new BasePopTxt333ListAdapter<ExamTypeListResp>(mActivity){
                    @Override
                    protected String getItemText(ExamTypeListResp item) {
                        return item.getDic_name();
                    }

                }, new PopWindows.ItemClick() {
                    @Override
                    public void onItemClick(PopupWindow pop, AdapterView<?> parent, int position) {
                        // The item is read back from the popup's own adapter at the tapped
                        // position.
                        ExamTypeListResp item = (ExamTypeListResp) parent.getAdapter().getItem(position);
                        mExamTypeTv.setText(item.getDic_name());
                        pop.dismiss();
                    }
                }).setOnClickSideListener(new PopWindows.OnClickPopWindowSideListener() {
                    @Override
                    public void onInsideTouch() {

                    }

                    @Override
                    public void onBackPressed() {

                    }
                }).show();
    }

    private void requestBasicData(final View view) {
        // Exam types are requested with the fixed type code "PACS".
        mSub = mConsultationManager.listExamTypes(new ExamTypeListReq("PACS"))
                .compose(new UITransformer<List<ExamTypeListResp>>())
                .subscribe(new Subscriber<List<ExamTypeListResp>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message of the throwable is shown as is and may be null.
                        ImgConsultationAdditionalInfoFragment.this.showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(List<ExamTypeListResp> data) {
                        onExamTypesLoaded(data);
                    }

                    private void onExamTypesLoaded(List<ExamTypeListResp> data) {
                        showDataPop(view, data);
                    }
                });
        mComp.add(mSub);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The result code picks the branch first; the request code and a non-null intent must then
        // match, otherwise the result is ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (intent != null && requestCode == REQUEST_CODE_SELECT) {
                mImages = (ArrayList<ImageItem>) intent.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (mImages != null) {
                    // A pick result is appended: 5 chosen plus 3 returned gives 8 in the grid.
                    mSelImageList.addAll(mImages);
                    mAdapter.setImages(mSelImageList);
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            //预览图片返回
            if (intent != null && requestCode == REQUEST_CODE_PREVIEW) {
                mImages = (ArrayList<ImageItem>) intent.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (mImages != null) {
                    // A preview result replaces the whole list, so deletions made in the preview
                    // screen take effect here.
                    mSelImageList.clear();
                    mSelImageList.addAll(mImages);
                    mAdapter.setImages(mSelImageList);
                }
            }
        }
    }

}
