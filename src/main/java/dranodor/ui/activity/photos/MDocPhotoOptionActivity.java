/*
 * Lets the user pick photos from device storage in a four-column grid, shows the picks in a
 * horizontal strip, and hands them to MDocPhotoUpdateActivity for upload. onCreate wires both
 * adapters and calls doRequest, which first asks for camera and storage permissions; only after
 * the grant callback sets isCheck does a loader fill the grid, with a blank camera entry at index
 * 0. Selection changes in the grid refresh the strip and the "确定 n/9" label. Removals from the
 * strip, or PhotoEvent type 4 from the update screen, feed back into the other list. Camera shots
 * arrive through onActivityResult and are inserted at grid position 1.
 */
package dranodor.ui.activity.photos;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.widget.TextView;

import com.app.config.entity.ImageEntity;

import java.util.ArrayList;
import java.util.List;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.PermissionManager;
import modulebase.utile.other.Permissions;
import modulebase.utile.other.ToastUtile;
import modulebase.utile.photo.ImageSelectManager;

import dranodor.R;
import dranodor.db.PhotosSystemDBManager;
import dranodor.net.res.photos.MDocPhotosRes;
import dranodor.ui.adapter.photos.MDocPhotoOptionAdapter;
import dranodor.ui.adapter.photos.MDocPhotoShowAdapter;
import dranodor.ui.bean.PhotoOptionBean;
import dranodor.ui.decorations.RVItemImageDecoration;
import dranodor.ui.decorations.RVItemImageOptionDecoration;
import dranodor.ui.event.PhotoEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MDocPhotoOptionActivity extends MBaseNormalBar {
    private RecyclerView rc;
    private RecyclerView photoOptionRc;
    private TextView mdocPhotoOptionTv;
    private MDocPhotoOptionAdapter adapter;
    private MDocPhotoShowAdapter adpterShow;
    private PhotosSystemDBManager manager;
    private ImageSelectManager imageSelectManager;
    /**
     * Set only by the permission callback on a grant; until then doRequest stops after asking and
     * nothing is loaded.
     */
    private boolean isCheck;//是否能读内存

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_photo_option, true);
        setBarColor();
        setBarTvText(0, 0xff37acfc, "取消");
        setBarTvText(1, "我的相册");

        rc = (RecyclerView) findViewById(R.id.rc);
        photoOptionRc = (RecyclerView) findViewById(R.id.photo_option_rc);
        mdocPhotoOptionTv = (TextView) findViewById(R.id.mdoc_photo_option_tv);
        mdocPhotoOptionTv.setOnClickListener(this);

        adapter = new MDocPhotoOptionAdapter(this);
        adapter.setOnOptionDataListener(new OnOptionData());
        rc.setLayoutManager(new GridLayoutManager(this, 4));
        rc.addItemDecoration(new RVItemImageDecoration());
        rc.setAdapter(adapter);
        //取消动画
        ((SimpleItemAnimator) rc.getItemAnimator()).setSupportsChangeAnimations(false);

        adpterShow = new MDocPhotoShowAdapter(this);
        adpterShow.setOnShowDataListener(new OnShowData());
        photoOptionRc.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        photoOptionRc.setAdapter(adpterShow);
        photoOptionRc.addItemDecoration(new RVItemImageOptionDecoration());

        // On first start this only triggers the permission request; the load happens when the
        // grant callback calls doRequest again.
        doRequest();

        // Paired with the unregister in onDestroy; onBack receives PhotoEvent on the main thread
        // while the screen exists.
        EventBus.getDefault().register(this);
    }

    private void onCheckPermission() {
        // Once granted, permissions are not requested again for this activity instance.
        if (isCheck) return;
        PermissionManager.getInstance().requestPermissionsWithListener(this, new OnRequestPermissions(), 900, new String[]{Manifest.permission
                .CAMERA, Permissions.storagePermissions[0], Permissions.storagePermissions[1]});
    }

    @Override
    protected void doRequest() {
        // doRequest runs twice in the normal flow: the first call asks and returns at the next
        // check, the second comes from the grant callback with isCheck already true.
        if (!isCheck) onCheckPermission();
        if (!isCheck) return;
        // The manager is built once and serves as the loader callbacks; initLoader with the same
        // id reuses an existing loader instead of starting a new query.
        if (manager == null) {
            manager = new PhotosSystemDBManager(this);
            manager.setOnLoadingListener(new LoadingListener());
        }
        getSupportLoaderManager().initLoader(PhotosSystemDBManager.LOADER_ALL, null, manager);

    }

    public void onTakePhoto() {
        if (imageSelectManager == null)
            imageSelectManager = new ImageSelectManager(this);
        imageSelectManager.openCamera();

    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.mdoc_photo_option_tv) {
            List<ImageEntity> optionData = adapter.getOptionData();
            // An empty selection shows a toast and opens nothing.
            if (optionData.size() == 0) {
                ToastUtile.showShortToast("请选择图片");
                return;
            }
            List<MDocPhotosRes> photos = new ArrayList<>();
            for (int i = 0; i < optionData.size(); i++) {
                ImageEntity entity = optionData.get(i);
                MDocPhotosRes res = new MDocPhotosRes();
                // Only the source path is copied; id, url and description stay unset, so the
                // update screen treats every photo as still to be uploaded.
                res.photoPath = entity.imagePathSource;
                photos.add(res);
            }
            PhotoOptionBean photoOptionBean = new PhotoOptionBean();
            photoOptionBean.photos = photos;
            // MDocPhotoUpdateActivity treats type "1" as upload mode, where deleting a page posts
            // PhotoEvent type 4 back here.
            ActivityUtile.startActivity(MDocPhotoUpdateActivity.class, photoOptionBean, "1");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera tile's shot comes back under the select manager's own request code: it is
        // read here as the "result" list of request 200.
        List shot = imageSelectManager == null ? null : imageSelectManager.onActivityResult(requestCode, resultCode, data);
        // A non-null list means the result belonged to the select manager; it is rewritten so the
        // shared path below handles it like a request-200 result.
        if (shot != null) {
            requestCode = 200;
            data = new Intent().putExtra("result", new ArrayList<ImageEntity>(shot));
        }
        // Only request 200 is handled, and result code 203 is ignored.
        if (requestCode != 200) return;
        if (resultCode == 203) return;
        if (data == null) return;
        ArrayList<ImageEntity> images = (ArrayList<ImageEntity>) data.getExtras().get("result");
        if (images != null && images.size() != 0) {
            // Only the first returned image is taken.
            ImageEntity entity = images.get(0);
            onScanFile(entity.imagePathSource);
            adapter.setData(1, entity);//这里设置为1，0是相机位置
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PhotoEvent event) {
        // Events addressed to other classes are ignored; the update screen addresses type 4 to
        // this class.
        if (!event.toCompareTag(this))
            return;
        if (event.type == 4) {
            // photoId holds the photo's source path, set by the update screen from photoPath.
            adpterShow.onOptionDelete(event.photoId);
        }
    }

    /**
     * 内存信息回调
     */
    class LoadingListener implements PhotosSystemDBManager.OnLoadingListener {
        @Override
        public void onImagesLoaded(boolean success, List<ImageEntity> images) {
            if (!success) {
                loadingFailed();
                return;
            }
            // The blank entry at index 0 is the camera tile, which is why a new shot is placed at
            // position 1.
            images.add(0, new ImageEntity());//放入相机对象
            adapter.setData(images);
            loadingSucceed();
        }
    }

    class OnRequestPermissions implements PermissionManager.OnRequestPermissionsListener {

        @Override
        public void onPermissionsState(int state, int requestCode) {
            switch (state) {
                case PermissionManager.STATE_GRANTED://成功
                    // Set before calling doRequest so the second call passes both isCheck checks
                    // and starts the loader.
                    isCheck = true;
                    doRequest();
                    break;
                case PermissionManager.STATE_DENIED_FOREVER://失败
                    // A permanent denial only shows a dialog; other states leave the grid
                    // unloaded.
                    PermissionManager.getInstance().showPermissionDialog(1, activity, "您需要手动去授权，无此权限，无法获取图片");
                    break;
            }
        }

        @Override
        public void onSettingsChosen(boolean toSettings) {

        }
    }

    /**
     * 选择的adapter
     */
    class OnOptionData implements MDocPhotoOptionAdapter.OnOptionDataListener {

        @Override
        public void onSelectionChanged(List<ImageEntity> selectedPhotos) {
            adpterShow.setData(selectedPhotos);
            mdocPhotoOptionTv.setText("确定" + selectedPhotos.size() + "/9");
        }

        @Override
        public void onCameraClick() {
            onTakePhoto();
        }
    }

    /**
     * 显示
     */
    class OnShowData implements MDocPhotoShowAdapter.OnShowDataListener {
        @Override
        public void onItemDelete(ImageEntity imageEntity) {
            // The count is recomputed from the grid adapter after removal, so the label matches
            // its selection.
            adapter.onOptionDelete(imageEntity);
            mdocPhotoOptionTv.setText("确定" + adapter.getOptionData().size() + "/9");
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }
}
