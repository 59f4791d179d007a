/*
 * Lets a doctor edit the profile card: the avatar, the skill, introduction and outpatient-time
 * texts, and a three-slot preview of the album. onCreate fills the editors from the application's
 * Doc and fills the album from the optional "bean" extra. Tapping the avatar row opens the photo
 * picker; getImage uploads the first chosen file, and onBack stores the returned URL in headUrl.
 * Saving (option) sends headUrl and the three texts through DocUpdateManager; on success onBack
 * writes them back to the cached Doc, posts two EventBus events and finishes. The isReq flag, set
 * when leaving for the album screens, makes onResume reload the card so onBack code 1 can redraw
 * the album preview.
 */
package dranodor.ui.activity.card;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.config.entity.ImageEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import modulebase.net.manager.loading.UploadingManager;
import modulebase.net.res.loading.AttaRes;
import modulebase.net.res.user.Doc;
import modulebase.ui.activity.MBaserPhotoOptionActivity;
import modulebase.ui.event.MsgNewEvent;
import modulebase.ui.view.edit.MaxEditextLayout;
import modulebase.ui.view.images.ImageLoadingView;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DLog;
import modulebase.utile.other.ToastUtile;

import dranodor.R;
import dranodor.net.manager.card.DocCradManager;
import dranodor.net.manager.user.DocUpdateManager;
import dranodor.net.res.card.DocCardRes;
import dranodor.net.res.photos.MDocPhotosRes;
import dranodor.ui.activity.MDocSettingActivity;
import dranodor.ui.activity.article.MDocArticlesActivity;
import dranodor.ui.activity.know.KnowsActivity;
import dranodor.ui.activity.notice.MDocNoticeActivity;
import dranodor.ui.activity.photos.MDocPhotoUpdateActivity;
import dranodor.ui.activity.photos.MDocPhotosActivity;
import dranodor.ui.bean.PhotoOptionBean;
import dranodor.ui.event.DocCardEvent;
import dranodor.ui.pages.MDocHomePage;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述:编辑名片
 */
public class MDocCardEditActivity extends MBaserPhotoOptionActivity
{
    MaxEditextLayout docSkilledLayout;// 擅长
    MaxEditextLayout docIntroduceLayout;// 介绍
    private MaxEditextLayout docIllLayout;// 门诊
    ImageLoadingView docHeadIv;
    private UploadingManager uploadingManager;
    private DocCradManager manager;
    private DocUpdateManager docUpdateManager;
    /**
     * Set before opening an album screen; onResume clears it and reloads the card once, so coming
     * back from the other screens sends no request.
     */
    private boolean isReq;
    /**
     * Avatar URL sent on save. It starts as the cached avatar and is replaced only when an upload
     * succeeds (code 800), so a failed upload keeps the old URL.
     */
    private String headUrl;
    private TextView docIntroTv;
    private TextView docGoodTv;
    private TextView docPhotoTv;
    /**
     * Three preview slots; setPhotos fills them from at most the first three album entries.
     */
    private ImageView[] photoIv =new ImageView[3];
    /**
     * Current album list, non-null once onCreate has run; it is passed whole to the photo update
     * screen together with the tapped index.
     */
    private List<MDocPhotosRes> photos;
    private View photosLl,photoEmptyLl;
    private Doc doc;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mdoc_activity_card_edit);

        setBarTvText(1, "编辑名片");
        setBarTvText(2, "保存");
        setBarBack();
        setBarColor();

        docHeadIv = (ImageLoadingView) findViewById(R.id.doc_head_iv);
        docSkilledLayout = (MaxEditextLayout) findViewById(R.id.doc_skilled_layout);
        docIntroduceLayout = (MaxEditextLayout) findViewById(R.id.doc_introduce_layout);
        docIllLayout = (MaxEditextLayout) findViewById(R.id.doc_ill_layout);

        photosLl=findViewById(R.id.mdoc_photos_ll);
        photoEmptyLl=findViewById(R.id.mdoc_photo_empty_ll);

        photoIv[0]= (ImageView) findViewById(R.id.mdoc_photo_1_iv);
        photoIv[1]= (ImageView) findViewById(R.id.mdoc_photo_2_iv);
        photoIv[2]= (ImageView) findViewById(R.id.mdoc_photo_3_iv);

        photoIv[0].setOnClickListener(this);
        photoIv[1].setOnClickListener(this);
        photoIv[2].setOnClickListener(this);

        findViewById(R.id.doc_head_rl).setOnClickListener(this);
        findViewById(R.id.doc_setting_tv).setOnClickListener(this);
        findViewById(R.id.doc_consult_tv).setOnClickListener(this);
        findViewById(R.id.doc_article_tv).setOnClickListener(this);
        findViewById(R.id.doc_notice_tv).setOnClickListener(this);
        findViewById(R.id.mdoc_photo_all_tv).setOnClickListener(this);
        findViewById(R.id.mdoc_photo_loading_tv).setOnClickListener(this);
        findViewById(R.id.doc_know_tv).setOnClickListener(this);

        docIntroTv = (TextView) findViewById(R.id.doc_intro_tv);
        docGoodTv = (TextView) findViewById(R.id.doc_good_tv);
        docPhotoTv = (TextView) findViewById(R.id.doc_photo_tv);

        // Section titles are this text followed by 介绍, 擅长 and 相册.
        doc =application.getDoc();
        String docIntro=doc.getIsDocNusText()+"介绍";
        String docGood=doc.getIsDocNusText()+"擅长";
        String docPhoto=doc.getIsDocNusText()+"相册";

        docIntroTv.setText(docIntro);
        docGoodTv.setText(docGood);
        docPhotoTv.setText(docPhoto);

        // Each editor gets its own character cap (100, 500, 200) and a fixed seven-line height;
        // updateTextCount is called after setText so the count covers the preloaded text.
        docSkilledLayout.setMaxLength(100);
        docSkilledLayout.setLineRange(7, 7);
        docSkilledLayout.setEditTextSize(15);
        docSkilledLayout.setText(doc.docSkill);
        docSkilledLayout.updateTextCount();

        docIntroduceLayout.setMaxLength(500);
        docIntroduceLayout.setLineRange(7, 7);
        docIntroduceLayout.setEditTextSize(15);
        docIntroduceLayout.setText(doc.docResume);
        docIntroduceLayout.updateTextCount();

        docIllLayout.setMaxLength(200);
        docIllLayout.setLineRange(7, 7);
        docIllLayout.setHintText("可编辑门诊时间，最少10个字");
        docIllLayout.setEditTextSize(15);
        docIllLayout.setText(doc.outpatientTime);
        docIllLayout.updateTextCount();

        docHeadIv.setLoadingBackgroundId(R.drawable.image_uploading_bg);
        headUrl = doc.docAvatar;
        ImageLoadingUtile.loadImage(this, headUrl, R.mipmap.default_head_doc, docHeadIv.getImageView());

        initSelectView();

        manager = new DocCradManager(this);

        // Without a "bean" extra an empty bean is used, so setPhotos receives its list, possibly
        // null, and shows the empty placeholder.
        PhotoOptionBean photoOptionBean= (PhotoOptionBean) getObjectExtra("bean");
        if(photoOptionBean==null){
            photoOptionBean=new PhotoOptionBean();
        }
        setPhotos(photoOptionBean.photos);
    }

    /**
     * A null list becomes empty. Example: with two photos the photo row is shown, slots 0 and 1
     * load their URLs, and slot 2 becomes INVISIBLE, keeping its space; with zero photos the row
     * is hidden and the empty view is shown.
     */
    private void setPhotos(List<MDocPhotosRes> list){
        if(list==null){
            list=new ArrayList<>();
        }
        photos=list;
        int length=list.size();
        photoEmptyLl.setVisibility(length==0?View.VISIBLE:View.GONE);
        photosLl.setVisibility(length==0?View.GONE:View.VISIBLE);
        for (int index = 0 ;index<3 ;index++){
            if(index>=length){
                photoIv[index].setVisibility(View.INVISIBLE);
            }else{
                photoIv[index].setVisibility(View.VISIBLE);
                ImageLoadingUtile.loadImageAvatar(this, photos.get(index).url, R.mipmap.default_image, photoIv[index]);
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (isReq)
        {
            isReq = false;
            // The reply comes to onBack as code 1 with a DocCardRes, whose userDocAlbums redraws
            // the preview.
            manager.doRequest();
        }
    }

    @Override
    protected void option()
    {
        if(docHeadIv.isUploading()){// 头像正在上传
            ToastUtile.showShortToast("请稍等,头像正在上传...");
            return;
        }
        String skill = docSkilledLayout.getText();
        String intro = docIntroduceLayout.getText();
        String ill = docIllLayout.getText();
        // Outpatient time may stay empty, but a non-empty value needs at least 10 characters; with
        // 9 the save stops at the toast.
        if (!TextUtils.isEmpty(ill) && ill.length() < 10)
        {// 门诊时间
            ToastUtile.showShortToast("医生门诊时间最少10个字");
            return;
        }

        // Created lazily and reused; the values are set before doRequest, and onBack closes the
        // dialog whatever code comes back.
        if (docUpdateManager == null)
        {
            docUpdateManager = new DocUpdateManager(this);
        }
        docUpdateManager.updateDocInfo(headUrl, skill, intro, ill);
        dialogShow();
        docUpdateManager.doRequest();
    }

    @Override
    protected void onClick(int id)
    {
        // Both album entries set isReq so the preview is reloaded on return.
        if (id==R.id.mdoc_photo_all_tv||id==R.id.mdoc_photo_loading_tv)
        {
            isReq = true;
            ActivityUtile.startActivity(MDocPhotosActivity.class);
        }else if (id==R.id.doc_head_rl)
        {
            showView();
        } else if (id==R.id.doc_setting_tv)
        {
            ActivityUtile.startActivity(MDocSettingActivity.class);
        } else if (id==R.id.doc_consult_tv)
        {
            // The consult screen class is looked up by name through the application and started
            // with the single argument "DocCard".
            ActivityUtile.startActivity(application.getActivityClass("MDocConsultPagerActivtity"), new String[]{"DocCard"});

        } else if (id==R.id.doc_article_tv)
        {
            ActivityUtile.startActivity(MDocArticlesActivity.class);
        } else if (id==R.id.doc_notice_tv)
        {
            ActivityUtile.startActivity(MDocNoticeActivity.class);
        }else if (id==R.id.doc_know_tv)
        {
            ActivityUtile.startActivity(KnowsActivity.class);
        }else if (id==R.id.mdoc_photo_1_iv) {
            onPhotoUpdate(0);
        }else if (id==R.id.mdoc_photo_2_iv) {
            onPhotoUpdate(1);
        }else if (id==R.id.mdoc_photo_3_iv) {
            onPhotoUpdate(2);
        }
    }

    /**
     * Passes the current list and the tapped slot to the update screen with argument "2", and sets
     * isReq so that changes made there show here on resume.
     */
    private void onPhotoUpdate(int index){
        isReq = true;
        PhotoOptionBean optionBean=new PhotoOptionBean();
        optionBean.photos= photos;
        optionBean.index=index;
        String[] args={"2"};
        ActivityUtile.startActivity(MDocPhotoUpdateActivity.class, optionBean, args);
    }

    /**
     * description: 拍照
     */
    @Override
    public void onPhotoTake()
    {
        imageSelectManager.takePhoto();
    }

    /**
     * description: 从相册选择
     */
    @Override
    public void onPhotoChoose()
    {
        imageSelectManager.choosePhoto();
    }

    @Override
    protected void getImage(List<ImageEntity> images)
    {
        // Only the first selected image is used; get(0) needs at least one entry.
        uploadingImage(new File(images.get(0).imagePathSource));
    }

    /**
     * description: 图片上传
     */
    private void uploadingImage(File file)
    {
        // A null or missing file is ignored, leaving the avatar and its uploading state unchanged.
        if (file == null || !file.exists())
            return;
        // The local file is shown at once as a circle, before the upload finishes.
        ImageLoadingUtile.loadImageCircle(this, file.getAbsolutePath(), docHeadIv.getImageView());
        // Created once and set to the image type; later uploads only swap the file.
        if (uploadingManager == null)
        {
            uploadingManager = new UploadingManager(this);
            uploadingManager.setPatImageType();
        }
        uploadingManager.setFile(file);
        // startUploading marks the avatar busy; option refuses to save until onBack's 800 or 801
        // calls stopUploading.
        docHeadIv.startUploading();
        uploadingManager.doRequest();
    }

    @Override
    public void onBack(int what, Object obj, String message, String tag)
    {
        String msg = "";
        switch (what)
        {
            case 800:// 上传成功
                headUrl = ((AttaRes) obj).getUrl();
                docHeadIv.stopUploading();
                DLog.debug("上传头像", "" + obj);
                break;
            case 801:// 上传失败
                docHeadIv.stopUploading();
                msg = "修改头像失败";
                break;
            case 300:// 修改信息成功
            {
                // The cached Doc takes the current editor texts and headUrl and is stored back
                // with setUser.
                Doc doc = application.getDoc();
                doc.docAvatar = headUrl;
                String skill = docSkilledLayout.getText();
                String intro = docIntroduceLayout.getText();
                String ill = docIllLayout.getText();
                doc.docSkill = skill;
                doc.docResume = intro;
                doc.outpatientTime = ill;
                application.setUser(doc);

                // Addressed to the card and home page classes with type 1; headUrl, skill and
                // intro go in the name, avatar and phone fields.
                DocCardEvent event=new DocCardEvent();
                event.setClsName(MDocCardActivity.class, MDocHomePage.class);
                event.type=1;
                event.name=headUrl;
                event.avatar=skill;
                event.phone=intro;
                EventBus.getDefault().post(event);
                // A second event with count 3 is addressed to the pages named MAccountMinePage and
                // NurseHomePage.
                MsgNewEvent msgEvent=new MsgNewEvent();
                msgEvent.count=3;
                msgEvent.setClsName("MAccountMinePage","NurseHomePage");
                EventBus.getDefault().post(msgEvent);
                msg = "保存成功";
                // finish is called here, yet dialogDismiss and super.onBack below still run after
                // the switch.
                finish();
                break;
            }
            case 1:{
                DocCardRes docCardRes=(DocCardRes)obj;
                setPhotos(docCardRes.userDocAlbums);
                // Reply to the card reload: the album is redrawn and the request tag is
                // passed on as the message.
                msg = tag;
            }break;
            // Every other code is reported as a save failure.
            default:
                msg = "保存失败";
                break;
        }
        // Runs for every code, including upload and reload replies; super.onBack receives msg in
        // the tag position, not the incoming tag.
        dialogDismiss();
        super.onBack(what, obj, message, msg);
    }
}
