/*
 * Builds the form for creating, copying or editing a video conference, and sends it to the server.
 * Every edit is written into a CreateConferenceReqBean, while the labels only mirror it.
 * initViewsAndEvents reads CREATE_MODE and, for copy or edit, prefills the bean and views from a
 * ConferenceDetailRespBean. Dialogs, the time picker, the host popup and results from child
 * activities then update each field. On submit the code checks the required fields, uploads a
 * newly picked poster image if there is one, calls create or modify, and then runs
 * manageAttachments. That step deletes removed attachments and, for each new file, fetches an
 * upload URL and posts the file. The activity finishes when the last pending step reports back.
 */
package com.selsatra.biz_video_conference.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selsatra.biz_video_conference.R;
import com.selsatra.biz_video_conference.R2;
import com.selsatra.biz_video_conference.entity.AttendeeBean;
import com.selsatra.biz_video_conference.entity.UserInfo;
import com.selsatra.biz_video_conference.entity.request.AttachmentUrlReqBean;
import com.selsatra.biz_video_conference.entity.request.CreateConferenceReqBean;
import com.selsatra.biz_video_conference.entity.request.DeleteAttachmentReqBean;
import com.selsatra.biz_video_conference.entity.response.AttachmentRespBean;
import com.selsatra.biz_video_conference.entity.response.AttendeeGroupRespBean;
import com.selsatra.biz_video_conference.entity.response.ConferenceDetailRespBean;
import com.selsatra.biz_video_conference.entity.response.DoctorRespBean;
import com.selsatra.biz_video_conference.model.ServerVideoConference;
import com.selsatra.biz_video_conference.model.VideoConferenceManager;
import com.selsatra.biz_video_conference.ui.adapter.DocAttachmentUploadListAdapter;
import com.selsatra.biz_video_conference.ui.adapter.ImageAttachmentUploadListAdapter;
import com.selsatra.biz_video_conference.ui.dialog.InputDialog;
import com.selsatra.biz_video_conference.upload.OKHttpUtils;
import com.selsatra.biz_video_conference.upload.Utils;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.ui.pop.BasePopTxt333ListAdapter;
import com.selsatra.common.ui.pop.PopWindows;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.FileUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.model.base.GlideApp;
import com.selsatra.model.base.response.base.subscriber.SubscriberWrap;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_account.manager.AccountSource;
import com.selsatra.widget_wheel_picker.pickerview.builder.TimePickerBuilder;
import com.selsatra.widget_wheel_picker.pickerview.listener.OnTimeSelectListener;
import com.selsatra.widget_wheel_picker.pickerview.view.TimePickerView;
import com.mibevo.browse.web.constant.ConferenceConstant;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * mReqBean is the only object sent to the server, so every edit handler sets both the label and
 * the bean field. onCreateBtnClicked checks the bean rather than the labels. The one exception is
 * the content text, which is read from its EditText and copied into the bean just before sending.
 */
public class CreateConferenceActivity extends BaseActivity {
    @BindView(R2.id.tv_name)
    TextView mName;

    @BindView(R2.id.cl_name_status)
    ConstraintLayout mNameLayout;

    @BindView(R2.id.tv_time)
    TextView mTime;

    @BindView(R2.id.cl_time_status)
    ConstraintLayout mTimeLayout;

    @BindView(R2.id.tv_attendee)
    TextView mAttendee;

    @BindView(R2.id.cl_attendee_status)
    ConstraintLayout mAttendeeLayout;

    @BindView(R2.id.tv_host)
    TextView mHost;

    @BindView(R2.id.cl_host_status)
    ConstraintLayout mHostLayout;

    @BindView(R2.id.tv_contact)
    TextView mContact;

    @BindView(R2.id.cl_contact_status)
    ConstraintLayout mContactLayout;

    @BindView(R2.id.tv_contact_phone)
    TextView mContactPhone;

    @BindView(R2.id.cl_contact_phone_status)
    ConstraintLayout mContactPhoneLayout;

    @BindView(R2.id.tv_address)
    TextView mAddress;

    @BindView(R2.id.cl_address_status)
    ConstraintLayout mAddressLayout;

    @BindView(R2.id.et_content)
    EditText mContentInput;

    @BindView(R2.id.tv_create)
    TextView mCreateBtn;

    @BindView(R2.id.iv_advertise)
    ImageView mUploadAdvertise;

    @BindView(R2.id.iv_advertise_delete)
    ImageView mUploadAdvertiseDel;

    @BindView(R2.id.uc_upload_attachment)
    ImageView mUploadAttachmentBtn;

    @BindView(R2.id.rv_image )
    RecyclerView mImageRecycler;

    @BindView(R2.id.rv_document)
    RecyclerView mDocumentRecycler;

    @BindView(R2.id.cl_advertise)
    ConstraintLayout mUploadAdvertiseLayout;

    @BindView(R2.id.group_advertise)
    Group mUploadAdvertiseGroup;

    /**
     * Built on the first tap of the time row and reused afterwards, so its allowed range is fixed
     * at that moment.
     */
    private TimePickerView mTimePickerView;
    /**
     * Collects every value the create or modify call needs. initViewsAndEvents creates it, and the
     * click handlers and activity results fill it.
     */
    private CreateConferenceReqBean mReqBean;
    /**
     * Holds the Rx subscriptions for uploads, create, modify and upload-URL requests so onDestroy
     * can cancel them together.
     */
    private CompositeSubscription mCompositeSub;
    private VideoConferenceManager mManager;
    private Subscription mSub;
    private Utils mUtils;
    private DocAttachmentUploadListAdapter mDocAdapter;
    private ImageAttachmentUploadListAdapter mImageAdapter;

    /**
     * Attachments currently shown in the image grid and the document list. initAttachmentList
     * creates both lists, and manageAttachments reads them when deciding what to upload or delete.
     */
    private List<AttachmentRespBean> mImageList;
    private List<AttachmentRespBean> mDocList;
    /**
     * Built by manageAttachments: the attachments that still need uploading. Upload callbacks
     * compare their index with this list's size to detect the last upload.
     */
    private List<AttachmentRespBean> mUploadAttachment;
    /**
     * Built by manageAttachments: original attachments of an edited conference that are no longer
     * in the image or document list.
     */
    private List<AttachmentRespBean> mDeleteList;
    /**
     * Attachments the conference had when edit mode opened. They are the baseline for deciding
     * what is new and what was removed.
     */
    private List<AttachmentRespBean> mModifyList;

    List<DoctorRespBean> mRealAttendeeList;
    /**
     * Sent to and returned from SelectAttendeeActivity so earlier choices stay selected.
     * mSelectedResult is the list that becomes the request's plat_meeting_guests.
     */
    ArrayList<DoctorRespBean> mSelectedAttendeesList;
    ArrayList<AttendeeGroupRespBean> mSelectedGroupsList;
    ArrayList<AttendeeBean> mSelectedResult;

    String mHostName = "";

    private final String ADVERTISE_URL = ServerVideoConference.I.getAPIAddress() + "/media/upload";

    /**
     * Request codes that onActivityResult uses to tell the poster pick, the attachment pick and
     * the attendee selection apart.
     */
    private final int ADVERTISE = 1;
    private final int ATTACHMENT = 2;
    private final int SELECT_ATTENDEE = 134;
    // 0 新建, 1 复制, 2 修改
    private int mCreateMode = 0;
    /**
     * Business id attached to every attachment upload. It is a fresh UUID for new and copied
     * conferences and the original meet id when editing.
     */
    private String mMeetId;
    /**
     * Local poster file picked by the user. Null means no new upload is needed, so the request
     * keeps whatever pic_guid it already has.
     */
    private File mAdvertise;

    private ConferenceDetailRespBean mDetail;

    /**
     * Requested together. onRequestPermissionsResult only looks at the first result, the read
     * permission.
     */
    private final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Separate codes so the permission callback knows which picker to open once access is granted.
     */
    private final int REQUEST_PERMISSION_CODE_ADVERTISE = 16;
    private final int REQUEST_PERMISSION_CODE_ATTACHMENT = 17;

    @Override protected int getContentViewLayoutID() {
        return R.layout.vc_activity_create_conference;
    }

    /**
     * Order matters here. The mode and detail are read first, the attachment lists are created
     * next, and only then does the mode branch copy detail values into both the views and
     * mReqBean.
     */
    @Override protected void initViewsAndEvents(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // A missing extra gives 0, which is the new-conference path.
            mCreateMode = getIntent().getIntExtra("CREATE_MODE", 0);
            // Modes 1 and 2 dereference mDetail below, so a caller using those modes must also put
            // CONFERENCE_INFO.
            if (mCreateMode != 0)
                mDetail = getIntent().getParcelableExtra("CONFERENCE_INFO");}
        mManager = VideoConferenceManager.getInstance();
        mCompositeSub = new CompositeSubscription();
        mReqBean = new CreateConferenceReqBean();
        // Must run before the edit branch, which adds the original attachments to mImageList and
        // mDocList and hands them to the adapters created here.
        initAttachmentList();

        mRealAttendeeList = new ArrayList<>();
        mSelectedAttendeesList = new ArrayList<>();
        mSelectedGroupsList = new ArrayList<>();
        mSelectedResult = new ArrayList<>();
        mUtils = new Utils();
        // By default the signed-in user is shown as host, contact and contact phone.
        mHostName = AccountSource.INSTANCE.getDoctorBasicInfo().getName();
        mHost.setText(mHostName);
        mContact.setText(AccountSource.INSTANCE.getDoctorBasicInfo().getName());
        mContactPhone.setText(AccountSource.INSTANCE.getDoctorBasicInfo().getPhone());
        // The listener only fires when the switch changes, so the request's starting value is set
        // separately below.
        mMessageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mReqBean.setIs_seed_msg(isChecked);
            }
        });

        // Copy mode keeps this new id so the copy becomes a separate meeting. Edit mode replaces
        // it with the original meet id.
        mMeetId = UUID.randomUUID().toString();
        mReqBean.setMeet_id(mMeetId);
        mReqBean.setExpert_name(AccountSource.INSTANCE.getCustomerName());
        mReqBean.setExpert_guid(AccountSource.INSTANCE.getCustomerGuid());
        // The request starts with is_seed_msg set to true until the user toggles the switch.
        mReqBean.setIs_seed_msg(true);

        // Copy mode: fills the form from the source conference but keeps the new meet id and does
        // not carry over its attachments.
        if (mCreateMode == 1) {
            setDetailToView();
            // A poster counts as present only when its URL is non-empty and does not end in
            // "null". Otherwise the empty upload box is shown.
            if (!StringUtil.isEmpty(mDetail.getPic_url()) && !mDetail.getPic_url().endsWith("null")) {
                mUploadAdvertiseLayout.setVisibility(View.INVISIBLE);
                mUploadAdvertiseGroup.setVisibility(View.VISIBLE);
                GlideApp.with(this).load(mDetail.getPic_url()).placeholder(R.drawable.vc_ic_default_image).into(mUploadAdvertise);
            } else {
                mUploadAdvertiseLayout.setVisibility(View.VISIBLE);
                mUploadAdvertiseGroup.setVisibility(View.INVISIBLE);
            }


            mReqBean.setMeet_name(mDetail.getMeet_name());
            mReqBean.setStart_date(mDetail.getStart_date());
            mReqBean.setContent(mDetail.getContent());
            mReqBean.setExpert_name(mDetail.getExpert_name());
            mReqBean.setExpert_guid(mDetail.getExpert_guid());
            mReqBean.setContact_name(mDetail.getContact_name());
            // Copying pic_guid lets the copy reuse the source poster unless the user deletes it or
            // picks a new image.
            mReqBean.setPic_guid(mDetail.getPic_guid());
            mReqBean.setContact_phone(mDetail.getContact_phone());
            mReqBean.setAddress(mDetail.getAddress());
            mReqBean.setPlat_meeting_guests(mDetail.getPlat_meeting_guests());

            // Each guest is stored twice: as a selected DoctorRespBean for the attendee picker and
            // as the AttendeeBean itself in mSelectedResult. The request keeps the detail's guest
            // list until the picker returns a new one.
            for (AttendeeBean bean : mDetail.getPlat_meeting_guests()) {
                DoctorRespBean dBean = new DoctorRespBean();
                dBean.setCustomer_guid(bean.getCustomer_guid());
                dBean.setCustomer_name(bean.getCustomer_name());
                dBean.setInstitution_name(bean.getHospital_name());
                dBean.setInstitution_guid(bean.getHospital_code());
                dBean.setOffice(bean.getOffice());
                dBean.setPhone(bean.getTele_phone());
                dBean.setSelected(true);
                mSelectedAttendeesList.add(dBean);
                mSelectedResult.add(bean);
            }
            mCreateBtn.setText("立即创建");
        } else if (mCreateMode == 2) {
            setDetailToView();
            if (!StringUtil.isEmpty(mDetail.getPic_url()) && !mDetail.getPic_url().endsWith("null")) {
                mUploadAdvertiseLayout.setVisibility(View.INVISIBLE);
                mUploadAdvertiseGroup.setVisibility(View.VISIBLE);
                GlideApp.with(this).load(mDetail.getPic_url()).placeholder(R.drawable.vc_ic_default_image).into(mUploadAdvertise);
            } else {
                mUploadAdvertiseLayout.setVisibility(View.VISIBLE);
                mUploadAdvertiseGroup.setVisibility(View.INVISIBLE);
            }

            mReqBean.setMeet_name(mDetail.getMeet_name());
            mReqBean.setStart_date(mDetail.getStart_date());
            mReqBean.setContent(mDetail.getContent());
            mReqBean.setExpert_name(mDetail.getExpert_name());
            mReqBean.setExpert_guid(mDetail.getExpert_guid());
            mReqBean.setContact_name(mDetail.getContact_name());
            mReqBean.setContact_phone(mDetail.getContact_phone());
            mReqBean.setAddress(mDetail.getAddress());
            mReqBean.setPlat_meeting_guests(mDetail.getPlat_meeting_guests());
            mReqBean.setPic_guid(mDetail.getPic_guid());

            for (AttendeeBean bean : mDetail.getPlat_meeting_guests()) {
                DoctorRespBean dBean = new DoctorRespBean();
                dBean.setCustomer_guid(bean.getCustomer_guid());
                dBean.setCustomer_name(bean.getCustomer_name());
                dBean.setInstitution_name(bean.getHospital_name());
                dBean.setInstitution_guid(bean.getHospital_code());
                dBean.setOffice(bean.getOffice());
                dBean.setPhone(bean.getTele_phone());
                dBean.setSelected(true);
                mSelectedAttendeesList.add(dBean);
                mSelectedResult.add(bean);
            }
            mReqBean.setMeet_id(mDetail.getMeet_id());
            mModifyList = mDetail.getAttachments();
            mMeetId = mDetail.getMeet_id();

            if (CollectionVerify.isNotEmpty(mModifyList)) {
                // The check is case-insensitive, so "IMAGE/JPEG" lowercases to "image/jpeg" and
                // goes to the grid. An empty or null mime type sends the attachment to the
                // document list.
                for (AttachmentRespBean bean : mModifyList) {
                    if (!StringUtil.isEmpty(bean.getMime_type()) && bean.getMime_type().toLowerCase(Locale.CHINA).contains("image"))
                        mImageList.add(bean);
                    else
                        mDocList.add(bean);
                }
            }
            if (CollectionVerify.isNotEmpty(mImageList)) {
                mImageAdapter.setData(mImageList);
                mDocAdapter.notifyDataSetChanged();
            }
            if (CollectionVerify.isNotEmpty(mDocList)) {
                mDocAdapter.setData(mDocList);
                mDocAdapter.notifyDataSetChanged();
            }

            // Only edit mode changes the title and labels the button as a save.
            setTitle("修改会议");
            mCreateBtn.setText("保存");

        } else if (mCreateMode == 0) {
            mAttendee.setText(AccountSource.INSTANCE.getCustomerName());
            DoctorRespBean bean = new DoctorRespBean();
            bean.setCustomer_guid(AccountSource.INSTANCE.getCustomerGuid());
            bean.setCustomer_name(AccountSource.INSTANCE.getCustomerName());
            bean.setInstitution_name(AccountSource.INSTANCE.getDoctorBasicInfo().getInstitutionName());
            bean.setInstitution_guid(AccountSource.INSTANCE.getDoctorBasicInfo().getInstitutionGuid());
            bean.setOffice(AccountSource.INSTANCE.getDoctorBasicInfo().getOffice());
            bean.setPhone(AccountSource.INSTANCE.getDoctorBasicInfo().getPhone());
            bean.setSelected(true);

            AttendeeBean attendeeBean = new AttendeeBean();
            attendeeBean.setCustomer_guid(AccountSource.INSTANCE.getCustomerGuid());
            attendeeBean.setCustomer_name(AccountSource.INSTANCE.getCustomerName());
            attendeeBean.setHospital_code(AccountSource.INSTANCE.getDoctorBasicInfo().getInstitutionGuid());
            attendeeBean.setHospital_name(AccountSource.INSTANCE.getDoctorBasicInfo().getInstitutionName());
            attendeeBean.setOffice(AccountSource.INSTANCE.getDoctorBasicInfo().getOffice());
            attendeeBean.setTele_phone(AccountSource.INSTANCE.getDoctorBasicInfo().getPhone());

            mSelectedAttendeesList.add(bean);
            mSelectedResult.add(attendeeBean);
            // The request now shares the mSelectedResult list object, so later additions to that
            // list are also seen by the request.
            mReqBean.setPlat_meeting_guests(mSelectedResult);

            mReqBean.setContact_name(AccountSource.INSTANCE.getDoctorBasicInfo().getName());
            mReqBean.setContact_phone(AccountSource.INSTANCE.getDoctorBasicInfo().getPhone());
        }

        // The button state depends only on the permission flag. The required-field checks happen
        // on click.
        if (UserInfo.isCreatePermission())
            mCreateBtn.setEnabled(true);
        else
            mCreateBtn.setEnabled(false);
    }

    /**
     * Copies the detail into the labels. Guest names are joined with the separator only between
     * items, so guests A, B and C show as "A、B、C" with no trailing mark.
     */
    private void setDetailToView() {
        mName.setText(mDetail.getMeet_name());
        mTime.setText(mDetail.getStart_date());
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < mDetail.getPlat_meeting_guests().size(); i++) {
            s.append(mDetail.getPlat_meeting_guests().get(i).getCustomer_name());
            if (i < mDetail.getPlat_meeting_guests().size() - 1)
                s.append("、");
        }
        mAttendee.setText(s.toString());
        mHost.setText(mDetail.getExpert_name());
        mContact.setText(mDetail.getContact_name());
        mContactPhone.setText(mDetail.getContact_phone());
        mAddress.setText(mDetail.getAddress());
        mContentInput.setText(mDetail.getContent());
    }

    /**
     * Images use a four-column grid and documents a vertical list. Each delete callback removes
     * the item at the adapter position from the backing list and then resets the adapter with that
     * list.
     */
    private void initAttachmentList() {
        mImageRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        mDocumentRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        mDocAdapter = new DocAttachmentUploadListAdapter(mContext);
        mImageAdapter = new ImageAttachmentUploadListAdapter(mContext);

        mImageAdapter.setOnItemClickListener(new ImageAttachmentUploadListAdapter.OnItemClickListener() {
            @Override public void onDeleteClick(int position) {
                mImageList.remove(position);
                mImageAdapter.setData(mImageList);
                mImageAdapter.notifyDataSetChanged();
            }
        });

        mDocAdapter.setOnItemClickListener(new DocAttachmentUploadListAdapter.OnItemClickListener() {
            @Override public void onDeleteClick(int position) {
                mDocList.remove(position);
                mDocAdapter.setData(mDocList);
                mDocAdapter.notifyDataSetChanged();
            }
        });
        // The lists are created after the listeners are registered, but before any listener can
        // fire, because deletes only happen on user taps.
        mImageList = new ArrayList<>();
        mDocList = new ArrayList<>();

        mImageRecycler.setAdapter(mImageAdapter);
        mDocumentRecycler.setAdapter(mDocAdapter);
    }

    /**
     * Handles the three child results: a poster image, an attachment file and the attendee
     * selection. Nothing runs unless the result is RESULT_OK and carries an Intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Stays empty when the Uri is null, so a non-empty allowed-type list then rejects the
        // pick.
        String mimeType = "";
        if (resultCode == Activity.RESULT_OK  && data != null) {
            if (requestCode == ADVERTISE) {
                Uri uri = data.getData();
                if (uri != null) {
                    mimeType = getMimeType(uri);
                }
                // A match at any index breaks out and accepts the file. Reaching the last index
                // without a match shows the error and returns. For example, with three allowed
                // types and "image/png" at index 1, the loop stops at 1. An empty allowed list
                // never runs the loop, so every type passes.
                for (int i = 0; i < ConferenceConstant.IMAGE_MIME_TYPES.size(); i++) {
                    if (ConferenceConstant.IMAGE_MIME_TYPES.get(i).equals(mimeType))
                        break;
                    else if (i == ConferenceConstant.IMAGE_MIME_TYPES.size() - 1) {
                        showMsg("请上传符合要求的图片");
                        return;
                    }
                }
                // Reads the file path from the MediaStore DATA column so the image can later be
                // sent as a File in a multipart upload.
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                cursor.moveToFirst();
                String path = cursor.getString(cursor.getColumnIndex(proj[0]));
                mAdvertise = new File(path);
                cursor.close();
                // Swaps the empty upload box for the preview and its delete button. The file is
                // not uploaded until submit.
                mUploadAdvertiseLayout.setVisibility(View.INVISIBLE);
                mUploadAdvertiseGroup.setVisibility(View.VISIBLE);
                mUploadAdvertise.setVisibility(View.VISIBLE);
                mUploadAdvertiseDel.setVisibility(View.VISIBLE);
                Glide.with(this).load(mAdvertise).into(mUploadAdvertise);

            } else if (requestCode == ATTACHMENT) {
                // Uses the same accept-or-reject loop as the poster, but against the attachment
                // type list.
                Uri uri = data.getData();
                if (uri != null) {
                    mimeType = getMimeType(uri);
                }

                for (int i = 0; i < ConferenceConstant.ATTACHMENT_MIME_TYPES.size(); i++) {
                    if (ConferenceConstant.ATTACHMENT_MIME_TYPES.get(i).equals(mimeType))
                        break;
                    else if (i == ConferenceConstant.ATTACHMENT_MIME_TYPES.size() - 1) {
                        showMsg("请上传符合要求的附件");
                        return;
                    }
                }
                // The resolved local path is kept on the attachment bean so the later upload can
                // open it as a File.
                String path = mUtils.resolvePath(mContext, uri);
                addAttachment(mimeType, path);
            } else if (requestCode == SELECT_ATTENDEE) {
                // Replaces all three selections with the picker's lists. mSelectedResult then
                // feeds both the joined label and the request's guests.
                mSelectedAttendeesList = data.getParcelableArrayListExtra("ATTENDEE_LIST");
                mSelectedGroupsList = data.getParcelableArrayListExtra("GROUP_LIST");
                mSelectedResult = data.getParcelableArrayListExtra("SELECT_RESULT");
                StringBuilder attendee = new StringBuilder();
                for (int i = 0; i < mSelectedResult.size(); i++) {
                    attendee.append(mSelectedResult.get(i).getCustomer_name());
                    if (i < mSelectedResult.size() - 1)
                        attendee.append("、");
                }
                mAttendee.setText(attendee.toString());
                mReqBean.setPlat_meeting_guests(mSelectedResult);
            }
        }
    }

    /**
     * Builds a local attachment entry with no server id. The file name is the part after the last
     * slash, so "/storage/docs/plan.pdf" gives "plan.pdf". The entry is routed by whether its mime
     * type contains "image".
     */
    private void addAttachment(String mimeType, String path) {

        AttachmentRespBean bean = new AttachmentRespBean();

        bean.setMime_type(mimeType);
        String[] pathFileName = path.split("/");
        bean.setOriginal_file_name(pathFileName[pathFileName.length - 1]);
        bean.setFileLocaltionUrl(path);

        if (mimeType.contains("image")) {
            mImageList.add(bean);
            mImageAdapter.setData(mImageList);
            mImageAdapter.notifyDataSetChanged();
        } else {
            mDocList.add(bean);
            mDocAdapter.setData(mDocList);
            mDocAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Continues the pending pick only when the first result, the read permission, is granted.
     * Otherwise it tells the user files cannot be accessed.
     */
    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_CODE_ADVERTISE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openDirectoryToUploadAdvertise();
                } else {
                    showMsg("不给予应用权限，无法访问并上传文件");
                }
                break;
            case REQUEST_PERMISSION_CODE_ATTACHMENT:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openDirectoryToUploadAttachment();
                } else {
                    showMsg("不给予应用权限，无法访问并上传文件");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only Rx subscriptions added to mCompositeSub are cancelled here. Uploads sent through
     * OKHttpUtils are not part of it.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (mCompositeSub != null) {
            mCompositeSub.unsubscribe();
        }
    }

    /**
     * Edits the meeting name. The dialog stays open on empty or over-long input because it is
     * dismissed only after a valid value is stored.
     */
    @OnClick(R2.id.cl_name_status)
    void onNameLayoutClick() {
        final InputDialog dialog = new InputDialog();
        dialog.setDialogText("会议名称", "请输入会议名称");
        dialog.setInput(mName.getText().toString());
        dialog.setOnClickListener(new InputDialog.OnClickListener() {
            @Override
            public void onConfirm(String content) {
                if (StringUtil.isEmpty(content)) {
                    Toast.makeText(mContext, "会议名称不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // The limit counts Java chars, so 100 Chinese characters pass and 101 are
                    // refused.
                    if (content.length() <= 100){
                        mName.setText(content);
                        mReqBean.setMeet_name(content);
                        dialog.dismiss();
                    } else {
                        Toast.makeText(mContext, "字数超过限制", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });

        dialog.show(getSupportFragmentManager(), "Name");
    }

    /**
     * The picker shows year, month, day, hour and minute but no seconds, and is built as a dialog
     * anchored to the bottom of the screen.
     */
    @OnClick(R2.id.cl_time_status)
    void onTimeLayoutClick(View view) {
        if (mTimePickerView == null) {
            Calendar start = Calendar.getInstance();
            // Selectable times run from 10 minutes after the picker is first built to 10 years
            // ahead.
            start.add(Calendar.MINUTE, 10);
            Calendar end = Calendar.getInstance();
            end.add(Calendar.YEAR, 10);

            mTimePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Stored as zero-padded year-month-day hour:minute, and the same string is
                    // used for the label and the request.
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
                    mTime.setText(time);
                    mReqBean.setStart_date(time);
                }
            })
                    .setRangeDate(start, end)
                    .setContentTextSize(13)
                    .setTextColorCenter(Color.parseColor("#ff333333"))
                    .setDividerColor(Color.parseColor("#ff999999"))
                    .setTitleColor(Color.parseColor("#ff333333"))
                    .setSubmitColor(Color.parseColor("#ff1C8BE4"))
                    .setSubmitText("确认")
                    .setButtonTextSize(15)
                    .setBgColor(Color.parseColor("#ffffffff"))
                    .setLineSpacingMultiplier(2.0f)
                    .setItemVisibleCount(3)
                    .setType(new boolean[]{true, true, true, true, true, false}).isDialog(true).build();
            // Stretches the picker content to full width and slides the dialog window in from the
            // bottom.
            Dialog mDialog = mTimePickerView.getDialog();
            if (mDialog != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;
                mTimePickerView.getContentContainer().setLayoutParams(params);

                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                }
            }
        }
        mTimePickerView.show(view);
    }

    /**
     * Passes the current selections so the picker can pre-check them. The chosen result returns
     * through onActivityResult with SELECT_ATTENDEE.
     */
    @OnClick(R2.id.cl_attendee_status)
    void onAttendeeLayoutClick() {
        Intent intent = new Intent(mContext, SelectAttendeeActivity.class);
        intent.putExtra("USER_GID", AccountSource.INSTANCE.getCustomerGuid());
        intent.putParcelableArrayListExtra("ATTENDEE_LIST", mSelectedAttendeesList);
        intent.putParcelableArrayListExtra("GROUP_LIST", mSelectedGroupsList);
        startActivityForResult(intent, SELECT_ATTENDEE);
    }

    /**
     * Same validation as the name dialog: the contact name must be non-empty and at most 100
     * chars.
     */
    @OnClick(R2.id.cl_contact_status)
    void onContactLayoutClick() {
        final InputDialog dialog = new InputDialog();
        dialog.setDialogText("联系人", "请输入联系人");
        dialog.setInput(mContact.getText().toString());
        dialog.setOnClickListener(new InputDialog.OnClickListener() {
            @Override
            public void onConfirm(String content) {
                if (StringUtil.isEmpty(content)) {
                    Toast.makeText(mContext, "联系人名称不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (content.length() <= 100){
                        mContact.setText(content);
                        mReqBean.setContact_name(content);
                        dialog.dismiss();
                    } else {
                        Toast.makeText(mContext, "字数超过限制", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });

        dialog.show(getSupportFragmentManager(), "Contact");
    }

    /**
     * Offers the chosen attendees as host candidates. data holds the shown texts and list holds
     * the beans at the same indexes, so a tapped position maps straight to its attendee.
     */
    @OnClick(R2.id.cl_host_status)
    void onHostClick(View v) {
        final List<String> data = new ArrayList<>();
        final List<AttendeeBean> list = new ArrayList<>();

        if (CollectionVerify.isNotEmpty(mSelectedResult)){
            for (AttendeeBean bean : mSelectedResult) {
                if (!AccountSource.INSTANCE.getCustomerGuid().equals(bean.getCustomer_guid())) {
                    data.add(bean.getCustomer_name());
                    list.add(bean);
                } else {
                    // The signed-in user is moved to index 0 with a marker in the label, and the
                    // bean goes to the same index so the two lists stay aligned.
                    data.add(0, String.format("%s(我本人)", bean.getCustomer_name()));
                    list.add(0, bean);
                }
            }
        }

        PopWindows.create(this, v)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setBackgroundAlpha(0.5f)
                .setPosition(PopWindows.Postion.screen_bottom)
                .setAdapterItemsWithCancel(data, new BasePopTxt333ListAdapter<String>(mContext) {
                    @Override
                    protected String getItemText(String item) {
                        return item;
                    }
                }, new PopWindows.ItemClick() {
                    @Override
                    public void onItemClick(PopupWindow popupWindow, AdapterView<?> parent, int position) {
                        // Sets both the expert name and guid from the bean. The label shows the
                        // plain name, without the marker.
                        mReqBean.setExpert_name(list.get(position).getCustomer_name());
                        mReqBean.setExpert_guid(list.get(position).getCustomer_guid());
                        mHost.setText(list.get(position).getCustomer_name());
                        popupWindow.dismiss();
                    }
                })
                .setOnClickSideListener(new PopWindows.OnClickPopWindowSideListener() {
                    @Override
                    public void onBackPressed() {

                    }

                    @Override
                    public void onInsideTouch() {

                    }
                })
                .show();
    }

    /**
     * Uses a numeric keyboard. Input must be non-empty and pass the mobile-number check before it
     * is stored and the dialog closes.
     */
    @OnClick(R2.id.cl_contact_phone_status)
    void onContactPhoneLayoutClick() {
        final InputDialog dialog = new InputDialog();
        dialog.setDialogText("联系人电话", "请输入联系人电话");
        dialog.setInput(mContactPhone.getText().toString());
        dialog.setInputType(dialog.INPUT_NUM);
        dialog.setOnClickListener(new InputDialog.OnClickListener() {
            @Override
            public void onConfirm(String content) {
                if (StringUtil.isEmpty(content)) {
                    Toast.makeText(mContext, "联系人电话不能为空", Toast.LENGTH_SHORT).show();
                } else if (!StringUtil.isMobileNumber(content)) {
                    showMsg("请输入正确的手机号码");
                } else {
                    mContactPhone.setText(content);
                    mReqBean.setContact_phone(content);
                    dialog.dismiss();
                }
            }

            @Override
            public void onCancel() {

            }
        });

        dialog.show(getSupportFragmentManager(), "Contact");
    }

    /**
     * Unlike the other text fields, an empty address is accepted. Only the 100-char limit is
     * checked.
     */
    @OnClick(R2.id.cl_address_status)
    void onAddressLayoutClick() {
        final InputDialog dialog = new InputDialog();
        dialog.setDialogText("会议地址", "请输入会议地址");
        dialog.setInput(mAddress.getText().toString());
        dialog.setOnClickListener(new InputDialog.OnClickListener() {
            @Override
            public void onConfirm(String content) {
                    if (content.length() <= 100){
                        mAddress.setText(content);
                        mReqBean.setAddress(content);
                        dialog.dismiss();
                    } else {
                        Toast.makeText(mContext, "字数超过限制", Toast.LENGTH_SHORT).show();
                    }
            }

            @Override
            public void onCancel() {

            }
        });

        dialog.show(getSupportFragmentManager(), "Contact");
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, so the user sees one
     * message at a time.
     */
    @OnClick(R2.id.tv_create)
    void onCreateBtnClicked() {
        if (StringUtil.isEmpty(mReqBean.getMeet_name())) {
            showMsg("会议名称不能为空");
            return;
        }

        if (StringUtil.isEmpty(mReqBean.getStart_date())) {
            showMsg("会议时间不能为空");
            return;
        }

        if (!CollectionVerify.isNotEmpty(mReqBean.getPlat_meeting_guests())) {
            showMsg("参会人员不能为空");
            return;
        }

        // The content is checked from the EditText because it is typed directly and only copied
        // into the request afterwards.
        if (StringUtil.isEmpty(mContentInput.getText().toString())) {
            showMsg("会议内容不能为空");
            return;
        }

        if (StringUtil.isEmpty(mReqBean.getExpert_name())) {
            showMsg("会议主持人不能为空");
            return;
        }

        if (StringUtil.isEmpty(mReqBean.getContact_name())) {
            showMsg("会议联系人不能为空");
            return;
        }

        if (StringUtil.isEmpty(mReqBean.getContact_phone())) {
            showMsg("会议联系人电话不能为空");
            return;
        }

        mReqBean.setContent(mContentInput.getText().toString());
        // Modes 0 and 1 both create a new conference. Mode 2 modifies the existing one.
        if (mCreateMode == 0 || mCreateMode == 1)
            createConference();
        else if (mCreateMode == 2)
            modifyConference();
    }

    @BindView(R2.id.switch_message)
    Switch mMessageSwitch;

    /**
     * Shows loading, then either creates right away or first uploads the new poster. The id
     * returned by the upload becomes pic_guid before createContent runs.
     */
    private void createConference() {
        showLoading(true);
        if (mAdvertise == null) {
            createContent();
        } else {
            // Sends the poster as a multipart form part named "file", using the local file name.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), mAdvertise);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", mAdvertise.getName(), requestBody);
            mSub = mManager.uploadAdvertise(body)
                    .compose(new UITransformer())
                    .subscribe(new SubscriberWrap<String>() {
                        @Override
                        public void onNext(String bean) {
                            onAdvertiseUploaded(bean);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            showMsg(e.getMessage());
                        }

                        public void onAdvertiseUploaded(String bean) {
                            mReqBean.setPic_guid(bean);
                            createContent();
                        }
                    });
            mCompositeSub.add(mSub);
        }
    }

    /**
     * Sends the create request. On success it either moves on to manageAttachments with the
     * loading indicator still showing, or hides loading and closes when there are no attachments.
     */
    private void createContent() {
        mSub = mManager.createConference(mReqBean)
                .compose(new UITransformer())
                .subscribe(new SubscriberWrap<Object>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hides loading before the base error handling so the form can be used
                        // again.
                        showLoading(false);
                        super.onError(e);
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(Object object) {
                        // Mode 0 reports a new conference and mode 1 reports a copy.
                        if (mCreateMode == 0)
                            showMsg("会议创建成功");
                        else
                            showMsg("会议复制成功");

                        if (CollectionVerify.isNotEmpty(mImageList) || CollectionVerify.isNotEmpty(mDocList)) {
                            manageAttachments();
                        } else {
                            showLoading(false);
                            finish();
                        }
                    }
                });
        mCompositeSub.add(mSub);
    }


    /**
     * Same poster-first sequence as createConference, but continues with modifyContent.
     */
    private void modifyConference() {
        showLoading(true);

        if (mAdvertise == null)
            modifyContent();
        else {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), mAdvertise);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", mAdvertise.getName(), requestBody);
            mSub = mManager.uploadAdvertise(body)
                    .compose(new UITransformer())
                    .subscribe(new SubscriberWrap<String>() {
                        @Override
                        public void onNext(String bean) {
                            onAdvertiseUploaded(bean);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            showMsg(e.getMessage());
                        }

                        public void onAdvertiseUploaded(String bean) {
                            mReqBean.setPic_guid(bean);
                            modifyContent();
                        }
                    });
            mCompositeSub.add(mSub);
        }
    }


    /**
     * Sends the modify request and then moves on to attachment handling.
     */
    private void modifyContent() {
        mSub = mManager.modifyConference(mReqBean)
                .compose(new UITransformer())
                .subscribe(new SubscriberWrap<Object>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        showLoading(false);
                        super.onError(e);
                        showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(Object object) {
                        showMsg("会议编辑成功");
                        // The original attachment list is also checked, so removing every
                        // attachment still reaches manageAttachments and its deletions.
                        if (CollectionVerify.isNotEmpty(mImageList) || CollectionVerify.isNotEmpty(mDocList) || CollectionVerify.isNotEmpty(mModifyList)) {
                            manageAttachments();
                        } else {
                            showLoading(false);
                            finish();
                        }
                    }
                });
        mCompositeSub.add(mSub);
    }

    /**
     * Decides which attachments to upload and which originals to delete, starts the deletions, and
     * then starts one upload chain per new file. For new and copied conferences every listed
     * attachment is new.
     */
    private void manageAttachments() {
        if (CollectionVerify.isNotEmpty(mImageList) || CollectionVerify.isNotEmpty(mDocList)) {
            mUploadAttachment = new ArrayList<>();
            mDeleteList = new ArrayList<>();

            if (mCreateMode == 0 || mCreateMode == 1) {
                mUploadAttachment.addAll(mImageList);
                mUploadAttachment.addAll(mDocList);
            } else if (mCreateMode == 2) {
                // Compares by file_uid in both directions. For example, if the originals are A and
                // B and the lists now hold A and a new local file C, then C is uploaded and B is
                // deleted.
                if (CollectionVerify.isNotEmpty(mModifyList)) {
                    // 上传原附件中没有的, 删除已被移除的
                    for (AttachmentRespBean bean : mImageList) {
                        // The loop breaks on a match. Reaching the last original without a match
                        // marks the bean as new.
                        for (int i = 0; i < mModifyList.size(); i++) {
                            if (mModifyList.get(i).getFile_uid().equals(bean.getFile_uid())) {
                                break;
                            } else if (i == mModifyList.size() - 1) {
                                mUploadAttachment.add(bean);
                            }
                        }
                    }
                    for (AttachmentRespBean bean : mDocList) {
                        for (int i = 0; i < mModifyList.size(); i++) {
                            if (mModifyList.get(i).getFile_uid().equals(bean.getFile_uid())) {
                                break;
                            } else if (i == mModifyList.size() - 1) {
                                mUploadAttachment.add(bean);
                            }
                        }
                    }

                    // Merges the current images and documents so each original can be looked up in
                    // a single list.
                    List<AttachmentRespBean> list = new ArrayList<>();

                    list.addAll(mImageList);
                    list.addAll(mDocList);
                    for (AttachmentRespBean bean : mModifyList) {
                        for (int i = 0; i < list.size(); i++) {
                            if (bean.getFile_uid().equals(list.get(i).getFile_uid())) {
                                break;
                            } else if (i == list.size() - 1) {
                                // An original missing from every current list is queued for
                                // deletion.
                                mDeleteList.add(bean);
                            }
                        }
                    }
                } else {
                    // When the edited conference had no attachments, everything listed is
                    // uploaded.
                    mUploadAttachment.addAll(mImageList);
                    mUploadAttachment.addAll(mDocList);
                }
            }

            if (CollectionVerify.isNotEmpty(mDeleteList) || CollectionVerify.isNotEmpty(mUploadAttachment)) {
                // Deletions are started before the uploads begin and are not waited for, so both
                // kinds of requests run at the same time.
                deleteAttachment();
                // Each upload gets its own index i, and the last index is what later closes the
                // screen.
                for (int i = 0; i < mUploadAttachment.size(); i++) {
                    final File file = new File(mUploadAttachment.get(i).getFileLocaltionUrl());
                    AttachmentUrlReqBean reqBean = new AttachmentUrlReqBean();
                    reqBean.setBusiness_id(mMeetId);
                    reqBean.setFile_name(mUploadAttachment.get(i).getOriginal_file_name());
                    try {
                        // If the size cannot be read, the error is printed and the request is sent
                        // without a size.
                        reqBean.setFile_size(Long.toString(FileUtil.getFileSize(file)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    reqBean.setPosition("0");
                    getUploadUrlAndUpload(file,reqBean,i);
                }
            } else {
                showLoading(false);
                finish();
            }
        } else if (!CollectionVerify.isNotEmpty(mImageList) && !CollectionVerify.isNotEmpty(mDocList) && CollectionVerify.isNotEmpty(mModifyList)) {
            // Everything shown was removed while originals existed, so every original is deleted
            // and nothing is uploaded.
            mDeleteList = mModifyList;
            deleteAttachment();
        }
    }

    /**
     * Asks the server for an upload URL for one file, described by business id, name, size and
     * position. When the URL arrives, the file is sent through upLoadAttachment.
     */
    private void getUploadUrlAndUpload(final File file, AttachmentUrlReqBean attachmentUrlReqBean, final int i) {
        mSub = mManager.getUploadAttachmentUrl(attachmentUrlReqBean)
                .compose(new UITransformer())
                .subscribe(new SubscriberWrap<String>() {
                    @Override
                    public void onNext(String bean) {
                        onUploadUrlReceived(bean);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed URL request hides loading but does not close the screen.
                        showLoading(false);
                        super.onError(e);
                    }

                    // Both modes upload with the same arguments and share mUploadAttachment for
                    // the last-index check.
                    public void onUploadUrlReceived(String bean) {
                        if (mCreateMode == 0 || mCreateMode == 1)
                            upLoadAttachment(bean, file, i, mUploadAttachment);
                        else if (mCreateMode == 2)
                            upLoadAttachment(bean, file, i, mUploadAttachment);
                    }
                });
        mCompositeSub.add(mSub);
    }

    /**
     * Sends one delete request per queued file_uid.
     */
    private void deleteAttachment(){
        for (int i = 0; i < mDeleteList.size(); i++) {
            DeleteAttachmentReqBean bean = new DeleteAttachmentReqBean();
            bean.setFile_uid(mDeleteList.get(i).getFile_uid());
            // Copied into a final local so the callback can check whether it belongs to the last
            // queued deletion.
            final int index = i;
            mSub = mManager.deleteAttachment(bean)
                    .compose(new UITransformer())
                    .subscribe(new SubscriberWrap<Object>() {
                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            // The screen closes after the last deletion only when there is nothing
                            // to upload. Otherwise the upload callbacks close it.
                            if (index == mDeleteList.size() - 1 && !CollectionVerify.isNotEmpty(mUploadAttachment)) {
                                showLoading(false);
                                finish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            showMsg(e.getMessage());
                            showLoading(false);
                        }

                        @Override
                        public void onNext(Object object) {
                        }
                    });
        }
    }

    /**
     * Posts the file to the server-provided URL. Whether the upload fails, returns an error code
     * or succeeds, the callback for the last index hides loading and closes the activity.
     */
    private void upLoadAttachment(String bean, final File file, final int i, final List<AttachmentRespBean> list) {
        // Adds position=0 to the returned URL, joined with an ampersand.
        OKHttpUtils.uploadFile(file, String.format("%s&position=0", bean), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showMsg("附件上传失败:" + file.getName() + e.getMessage());
                if (i == list.size() - 1) {
                    showLoading(false);
                    finish();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-200 response only shows its code and message, and it still counts toward
                // the last-index finish.
                if (response.code() != 200)
                    showMsg("代码:" + response.code() + "详情:" + response.message());
                if (i == list.size() - 1) {
                    showLoading(false);
                    finish();
                }
            }
        });
    }

    /**
     * Above API 21 the code checks the write permission first and requests both storage
     * permissions if it is missing. The picker opens from onRequestPermissionsResult once access
     * is granted.
     */
    @OnClick(R2.id.cl_advertise)
    void onUploadAdvertiseClicked() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE_ADVERTISE);
            } else {
                openDirectoryToUploadAdvertise();
            }
        } else {
            openDirectoryToUploadAdvertise();
        }
    }

    /**
     * Opens the image gallery. The result returns with the poster request code.
     */
    private void openDirectoryToUploadAdvertise(){
        Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        picture.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(picture, ADVERTISE);
    }

    /**
     * Drops the pending file and sets the request's pic_guid to an empty string, so a copied or
     * existing poster reference is not sent. With no file left, submit skips the poster upload.
     */
    @OnClick(R2.id.iv_advertise_delete)
    void onAdvertiseDeleteClicked(){
        mAdvertise = null;
        mReqBean.setPic_guid("");
        mUploadAdvertise.setImageDrawable(null);
        mUploadAdvertiseLayout.setVisibility(View.VISIBLE);
        // The preview group is made GONE here, while initialization and picking use INVISIBLE.
        mUploadAdvertiseGroup.setVisibility(View.GONE);
    }

    /**
     * Same permission flow as the poster, with its own request code so the attachment picker opens
     * afterwards.
     */
    @OnClick(R2.id.uc_upload_attachment)
    void onUploadAttachmentBtn() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE_ATTACHMENT);
            } else {
                openDirectoryToUploadAttachment();
            }
        } else {
            openDirectoryToUploadAttachment();
        }
    }

    /**
     * Accepts any type so the picker shows every file. CATEGORY_OPENABLE limits the choices to
     * files that can be opened as a stream, and the allowed-type check in onActivityResult filters
     * the result.
     */
    private void openDirectoryToUploadAttachment(){
        Intent picture = new Intent(Intent.ACTION_GET_CONTENT);
        picture.setType("*/*");
        picture.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(picture, ATTACHMENT);
    }

    /**
     * content: Uris get their type from the ContentResolver. Other Uris are looked up by file
     * extension after lowercasing it, so a name ending in ".PDF" is looked up as "pdf". An unknown
     * type returns null.
     */
    public String getMimeType(Uri uri) {
        String mimeType = null;
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = mContext.getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    fileExtension.toLowerCase());
        }
        return mimeType;
    }
}
