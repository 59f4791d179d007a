/*
 * Pages through photos one per ViewPager page, in a mode from "arg0": "1" uploads newly picked
 * photos, "2" edits or deletes one stored photo. In upload mode, confirm uploads files one at a
 * time; each 800 or 801 callback marks the photo's url or failure, then calls onImageReq again.
 * Once nothing is pending, MDocPhotosAddManager saves all urls and descriptions. Code 300 then
 * broadcasts PhotoEvent type 1 to MDocPhotosActivity and returns there. In edit mode, delete and
 * modify go through a DialogHint confirmation, with dialogType recording which, and the page
 * position travels as a string that onBack reads back from carryOn. photos and adapter.pagers are
 * parallel lists kept aligned by index.
 */
package dranodor.ui.activity.photos;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;
import com.jalvalio.utiles.Json;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import modulebase.net.manager.loading.UploadingManager;
import modulebase.net.res.loading.AttaRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.DLog;
import modulebase.utile.other.ToastUtile;

import dranodor.R;
import dranodor.net.manager.photos.MDocPhotosAddManager;
import dranodor.net.manager.photos.MDocPhotosUpdateManager;
import dranodor.net.req.photos.PhotoBean;
import dranodor.net.res.photos.MDocPhotosRes;
import dranodor.ui.bean.PhotoOptionBean;
import dranodor.ui.event.PhotoEvent;
import dranodor.ui.pages.MDocPhotoPage;

import org.greenrobot.eventbus.EventBus;

public class MDocPhotoUpdateActivity extends MBaseNormalBar {
    private ViewPager vp;
    private TextView mdocPhotoConfirmTv;
    private MBasePageAdapter adapter;
    /**
     * "1" means upload and "2" means edit; any other value leaves the confirm label empty and both
     * the confirm and delete actions do nothing.
     */
    private String type;

    /**
     * Index-aligned with adapter.pagers; every removal must hit both lists at the same index.
     */
    private List<MDocPhotosRes> photos;

    private DialogHint dialogHint;
    /**
     * 1 marks a pending delete and 2 a pending description change; onDialogBack branches on it.
     */
    private int dialogType;

    private MDocPhotosAddManager photosAddManager;
    private MDocPhotosUpdateManager photosUpdateManager;//修改和删除的manager

    private UploadingManager uploadingManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_photo_update);
        setBarColor();
        setBarTvText(2, R.mipmap.mdoc_photo_option_delete);
        mdocPhotoConfirmTv = (TextView) findViewById(R.id.mdoc_photo_confirm_tv);
        mdocPhotoConfirmTv.setOnClickListener(this);

        vp = (ViewPager) findViewById(R.id.vp);

        type = getStringExtra("arg0");
        if ("1".equals(type)) setBarBack();
        else setBarTvText(0, 0xff37acfc, "取消");
        initPages();
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Shown 1-based; for example, page position 2 of 5 photos reads "编辑(3/5)".
                setBarTvText(1, "编辑(" + (position + 1) + "/" + photos.size() + ")");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        String confirmStr = "";
        if ("1".equals(type)) confirmStr = "确定上传";
        if ("2".equals(type)) confirmStr = "确定修改";
        mdocPhotoConfirmTv.setText(confirmStr);

        photosUpdateManager = new MDocPhotosUpdateManager(this);
        dialogHint = new DialogHint(this);

        dialogHint = new DialogHint(this);
        dialogHint.setMessageGravity(Gravity.CENTER);
        // Button presses in the dialog come back through onDialogBack.
        dialogHint.setBackListener(this);
    }

    @Override
    protected void option() {
        // In upload mode nothing is stored on the server yet, so delete is local; the event tells
        // the picker to drop this photo from its strip, identified by photoPath.
        if ("1".equals(type)) {
            int position = vp.getCurrentItem();
            PhotoEvent photoEvent = new PhotoEvent();
            photoEvent.cls = MDocPhotoOptionActivity.class;
            photoEvent.type = 4;
            photoEvent.photoId = photos.get(position).photoPath;
            EventBus.getDefault().post(photoEvent);
            onDlete(position);
        }
        if ("2".equals(type)) {
            dialogType = 1;
            dialogHint.setAllTexts("提示", "确定删除图片", "取消", "确定");
            dialogHint.show();
        }
    }

    @Override
    public void onDialogBack(int dialog, int index, String... values) {
        if (dialogType == 1) {
            // Only index 2 proceeds; any other index leaves the photo untouched.
            if (index != 2) return;
            int position = vp.getCurrentItem();
            MDocPhotosRes res = photos.get(position);
            //删除，网络请求
            dialogShow();
            photosUpdateManager.deletePhoto(res.id);
            // The position string is passed back as carryOn, where onBack uses it to find the
            // deleted or modified photo.
            photosUpdateManager.doRequest(String.valueOf(position));
        }
        if (dialogType == 2) {//修改
            if (index != 2) return;
            int position = vp.getCurrentItem();
            MDocPhotosRes res = photos.get(position);
            // The page at the same index holds the edited text, relying on photos and pagers being
            // aligned.
            res.description = ((MDocPhotoPage) adapter.pagers.get(position)).getDescription();
            //修改，网络请求
            dialogShow();
            photosUpdateManager.modifyPhoto(res);
            photosUpdateManager.doRequest(String.valueOf(position));
        }
    }

    private void onDlete(int position) {
        // Removing the last page finishes the screen instead of leaving an empty pager.
        if (adapter.pagers.size() == 1) {//删除为空的时候需要返回
            finish();
            return;
        }
        photos.remove(position);
        adapter.pagers.remove(position);
        adapter.notifyDataSetChanged();
        // The pager now shows the next photo (the previous one after the last): its 1-based place.
        setBarTvText(1, "编辑(" + (vp.getCurrentItem() + 1) + "/" + photos.size() + ")");
    }

    private void initPages() {
        PhotoOptionBean photoOptionBean = (PhotoOptionBean) getObjectExtra("bean");
        // The bean's list is used directly, so url and failure flags set later are written onto
        // these same objects.
        photos = photoOptionBean.photos;
        ArrayList<MBaseViewPage> pagers = new ArrayList<>();
        // Start page from the bean; the title shows it 1-based.
        int index = photoOptionBean.index;
        setBarTvText(1, "编辑(" + (index + 1) + "/" + photos.size() + ")");
        for (int i = 0; i < photos.size(); i++) {
            MDocPhotosRes res = photos.get(i);
            pagers.add(new MDocPhotoPage(this, res));
        }
        adapter = new MBasePageAdapter();
        adapter.setData(pagers);
        vp.setAdapter(adapter);
        vp.setCurrentItem(index, false);
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.mdoc_photo_confirm_tv) {//编辑
            if ("1".equals(type)) {
                // Created once and reused by every onImageReq call in the upload chain.
                if (uploadingManager == null) {
                    uploadingManager = new UploadingManager(this);
                }
                onImageReq();//图片
                return;
            }
            if ("2".equals(type)) {//修改图片
                dialogType = 2;
                dialogHint.setAllTexts("提示", "确定修改图片描述？", "取消", "确定");
                dialogHint.show();
            }
        }
    }

    /**
     * 图片
     */
    private void onImageReq() {
        // Finds the first photo that has neither a url nor a failure mark, uploads it and returns;
        // the 800 or 801 reply resumes the loop.
        for (int i = 0; i < photos.size(); i++) {
            MDocPhotosRes res = photos.get(i);
            if (res.isUploadingFailed || !TextUtils.isEmpty(res.url)) continue;
            dialogShow();
            String path = res.photoPath;
            uploadingManager.setArticleImageType();
            uploadingManager.setFile(new File(path));
            uploadingManager.doRequest();
            return;
        }
        //找到空就加入图片描述集合
        List<MBaseViewPage> pagers = adapter.pagers;
        List<PhotoBean> beans = new ArrayList<>();
        final long currentTimeMillis = System.currentTimeMillis();
        for (int i = 0; i < photos.size(); i++) {
            MDocPhotosRes photo = photos.get(i);
            // Failed photos are skipped, but i still indexes pagers and the timestamp, so
            // descriptions stay matched to their photos.
            if (TextUtils.isEmpty(photo.url)) continue;//不存在的图片
            PhotoBean bean = new PhotoBean();
            bean.url = photo.url;
            // Earlier items get later times; three photos at time t get t, t-1 ms and t-2 ms.
            bean.createTime = new Date(currentTimeMillis - i);//日期，依次递减
            bean.description = ((MDocPhotoPage) pagers.get(i)).getDescription();
            beans.add(bean);
        }
        // When every upload failed, nothing is sent and a failure toast is shown.
        if (beans.size() == 0) {
            dialogDismiss();
            ToastUtile.showShortToast("上传失败");//一个图片都没有
            return;
        }
        if (photosAddManager == null) photosAddManager = new MDocPhotosAddManager(this);
        photosAddManager.setAlbumList(beans);
        dialogShow();
        photosAddManager.doRequest();

    }

    @Override
    public void onBack(int what, Object object, String message, String carryOn) {
        switch (what) {
            // The server's list of saved photos is broadcast to MDocPhotosActivity before
            // returning there.
            case 300://上传
                dialogDismiss();
                List<MDocPhotosRes> list = (List<MDocPhotosRes>) object;
                PhotoEvent photoEvent = new PhotoEvent();
                photoEvent.photoList = list;
                photoEvent.type = 1;
                photoEvent.setClsName(MDocPhotosActivity.class);
                EventBus.getDefault().post(photoEvent);

                ActivityUtile.returnToActivity(MDocPhotosActivity.class);
                finish();
                // The message is passed on to super.onBack after the switch.
                message = "上传成功";
                break;
            case 2://删除
                message = "删除成功";
                int position = NumberUtile.toInt(carryOn);
                // The id is read before onDlete removes the entry at this position.
                String id = photos.get(position).id;
                onDlete(position);

                photoEvent = new PhotoEvent();
                List<String> photoUrls = new ArrayList<>();
                // The list holds the deleted photo's id.
                photoUrls.add(id);
                photoEvent.photoUrls = photoUrls;
                photoEvent.type = 2;
                photoEvent.setClsName(MDocPhotosActivity.class);
                EventBus.getDefault().post(photoEvent);

                dialogDismiss();
                break;
            case 3://修改编辑
                message = "修改成功";
                int p = NumberUtile.toInt(carryOn);
                photoEvent = new PhotoEvent();
                // This object already carries the new description written in onDialogBack.
                photoEvent.photo = photos.get(p);
                photoEvent.type = 3;
                photoEvent.setClsName(MDocPhotosActivity.class);
                EventBus.getDefault().post(photoEvent);
                dialogDismiss();
                break;
            case 4:
                dialogDismiss();
                break;
            case 800://上传成功
                AttaRes attaRes = (AttaRes) object;
                DLog.log("上传成功", Json.toJson(attaRes));
                for (int i = 0; i < photos.size(); i++) {
                    MDocPhotosRes res = photos.get(i);
                    // The upload reports the file path in carryOn; the first photo with that path
                    // receives the url.
                    if (res.photoPath.equals(carryOn)) {
                        res.url = attaRes.attaFileUrl;
                        break;
                    }
                }
                // Continues the chain with the next pending photo, or with the final add request
                // when none remain.
                onImageReq();
                break;
            case 801://上传失败，取消掉这条
                for (int i = 0; i < photos.size(); i++) {
                    MDocPhotosRes res = photos.get(i);
                    if (res.photoPath.equals(carryOn)) {
                        // The failure mark keeps this photo out of later uploads and out of the
                        // add request.
                        res.isUploadingFailed = true;
                        break;
                    }
                }
                onImageReq();
                break;
        }
        super.onBack(what, object, message, "");
        dialogDismiss();
    }
}
