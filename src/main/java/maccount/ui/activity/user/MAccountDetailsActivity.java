/*
 * Shows the logged-in doctor's cached profile and lets the user replace the avatar. Tapping the
 * head row calls showView. Taken or chosen images reach getImage and then uploadingImage, which
 * previews the file locally and uploads it through UploadingManager. Result code 800 stores the
 * returned URL in headUrl and calls updateDocAvatar, which saves it through DocUpdateManager. Code
 * 300 then writes headUrl into the cached Doc and posts two EventBus events so other pages rebind.
 * headUrl is the state shared between the upload and save steps, so the save must follow a
 * successful upload.
 */
package maccount.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.config.entity.ImageEntity;

import java.io.File;
import java.util.List;

import maccount.R;
import maccount.net.manager.account.DocUpdateManager;
import maccount.ui.event.DocIndoEvent;
import maccount.ui.page.MAccountMinePage;

import modulebase.net.manager.loading.UploadingManager;
import modulebase.net.res.loading.AttaRes;
import modulebase.net.res.user.Doc;
import modulebase.ui.activity.MBaserPhotoOptionActivity;
import modulebase.ui.event.MsgNewEvent;
import modulebase.ui.view.images.ImageLoadingView;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.DLog;
import modulebase.utile.other.DefaultData;

import org.greenrobot.eventbus.EventBus;

/**
 * 医生信息
 */

public class MAccountDetailsActivity extends MBaserPhotoOptionActivity {

    RelativeLayout userHeadRl;
    ImageLoadingView userHeadIv;
    TextView userNameTv;
    TextView userHosTv;
    TextView userDeptTv;
    TextView userTitleTv;
    TextView userPhoneTv;
    TextView userIdCardTv;
    TextView userSexTv;

    private Doc docInfo;
    private UploadingManager uploadingManager;
    private DocUpdateManager docUpdateManager;
    private String headUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initsView must run before initsData, because initsData writes into the views that
        // initsView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maccount_details);
        setBarBack();
        setBarColor();
        setBarTvText(1, "个人资料");
        initSelectView();
        initsView();
        initsData();
    }

    private void initsView() {
        userHeadRl = (RelativeLayout) findViewById(R.id.user_head_rl);
        userHeadIv = (ImageLoadingView) findViewById(R.id.user_head_iv);
        userNameTv = (TextView) findViewById(R.id.user_name_tv);
        userHosTv = (TextView) findViewById(R.id.user_hos_tv);
        userDeptTv = (TextView) findViewById(R.id.user_dept_tv);
        userTitleTv = (TextView) findViewById(R.id.user_title_tv);
        userPhoneTv = (TextView) findViewById(R.id.user_phone_tv);
        userIdCardTv = (TextView) findViewById(R.id.user_idCard_tv);
        userSexTv = (TextView) findViewById(R.id.user_sex_tv);
        // Only the head row gets a listener here, and its clicks are routed to onClick below.
        userHeadRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, so its own views keep working, and then the head
        // row is checked.
        super.onClick(v);
        if (v.getId() == R.id.user_head_rl) {
            showView();
        }
    }

    /**
     * Reads the doctor cached in application; with none, the activity closes before touching any
     * view.
     */
    private void initsData() {
        docInfo = application.getDoc();
        if (docInfo == null) {
            finish();
            return;
        }

        // A default head chosen from docGender is passed to the loader together with docAvatar.
        ImageLoadingUtile.loadImage(this, docInfo.docAvatar, DefaultData.getDefaultHead(docInfo.docGender), userHeadIv.getImageView());

        userNameTv.setText(docInfo.docName);
        userHosTv.setText(docInfo.hosName);
        userDeptTv.setText( docInfo.deptName);
        userTitleTv.setText( docInfo.docTitle );
        userPhoneTv.setText( docInfo.getHintPhone());
        userIdCardTv.setText( docInfo.getHintCard() );
        userSexTv.setText( DefaultData.getSexText(docInfo.docGender) );
    }

    /**
     * The manager is created once and reused. headUrl must already hold the uploaded URL from
     * onBack code 800. The dialog is shown before the request and is dismissed in case 300.
     */
    public void updateDocAvatar() {
        if (docUpdateManager == null) {
            docUpdateManager = new DocUpdateManager(this);
        }
        docUpdateManager.setAvatar(headUrl);
        dialogShow();
        docUpdateManager.doRequest();
    }

    // 上传图片
    private void uploadingImage(File file) {
        // A null or missing file is ignored, with no preview and no upload.
        if (file == null || !file.exists()) {
            return;
        }
        // The circular preview comes from the local path at once, before the upload finishes.
        // startLoading below is matched by stopLoading in onBack codes 800 and 801.
        ImageLoadingUtile.loadImageCircle(this, file.getAbsolutePath(), userHeadIv.getImageView());
        if (uploadingManager == null) {
            // setDocImageType runs only when the manager is first created, and later uploads reuse
            // that setting.
            uploadingManager = new UploadingManager(this);
            uploadingManager.setDocImageType();
        }
        uploadingManager.setFile(file);
        userHeadIv.startLoading();
        uploadingManager.doRequest();
    }

    @Override
    public void onPhotoTake() {
        imageSelectManager.takePhoto();
    }

    @Override
    public void onPhotoChoose() {
        imageSelectManager.choosePhoto();
    }

    @Override
    protected void getImage(List<ImageEntity> entitys) {
        // Only the first entity's imagePathSource is uploaded, and any further entries are
        // ignored.
        uploadingImage(new File(entitys.get(0).imagePathSource));
    }

    @Override
    public void onBack(int what, Object o, String error, String message) {
        // Each branch overwrites message, and that value is what super.onBack receives after the
        // switch.
        switch (what) {
            case 800://上传图片
                // Blanked so the upload step passes no text on, and the later save result supplies
                // the message.
                message = "";
                // For code 800 the payload is cast to AttaRes, and its URL becomes the value that
                // updateDocAvatar sends.
                headUrl = ((AttaRes) o).getUrl();
                userHeadIv.stopLoading();
                updateDocAvatar();
                DLog.log("上传头像", o + "");
                break;
            case 801://上传图片失败
                message = "修改头像失败";
                userHeadIv.stopLoading();
                break;
            case 300:
                message = "保存成功";
                dialogDismiss();

                // The cached Doc gets the new avatar, so later application.getDoc readers see it
                // without refetching.
                Doc doc = application.getDoc();
                doc.docAvatar = headUrl;
                application.setDoc(doc);

                DocIndoEvent docEvent = new DocIndoEvent();
                // MAccountMinePage compares this tag with its own class name via toCompareTag
                // before rebinding.
                docEvent.cls = MAccountMinePage.class;
                EventBus.getDefault().post(docEvent);

                MsgNewEvent event = new MsgNewEvent();
                // The value 3 is the count that MAccountMinePage's MsgNewEvent handler checks
                // before rebinding.
                event.count = 3;
                event.setClsName("NurseHomePage", "MDocHomePage");
                EventBus.getDefault().post(event);
                break;
            // Any other code, including a failed avatar save, is reported as a save failure.
            default:
                message = "保存失败";
                break;
        }
        super.onBack(what, o, error, message);
    }
}
