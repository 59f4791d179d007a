/*
 * Lets the user pick up to nine images, shows them in a three-column grid, and uploads them one at
 * a time through UploadingManager. option() sends the image at imagePathindex, and onBack records
 * the result, moves the index on and calls option() again until the last image replies. Each
 * request is tagged with uploadBatch * 9 + index, so replies from a cancelled batch are dropped
 * because cancelling raises uploadBatch. When at least one upload succeeded, handleMessage posts
 * an ArtCompileEvent with the collected attachments and closes the screen.
 */
package dranodor.ui.activity.loading;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.config.entity.ImageEntity;
import com.library.baseui.utile.other.NumberUtile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import modulebase.net.manager.loading.UploadingManager;
import modulebase.net.res.loading.AttaRes;
import modulebase.ui.activity.MBaserPhotoOptionActivity;
import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.APKInfo;
import modulebase.utile.other.ToastUtile;

import dranodor.R;
import dranodor.ui.activity.article.MDocArtCompileActivity;
import dranodor.ui.event.ArtCompileEvent;
import dranodor.ui.win.dialog.DialogUploadProgress;

import org.greenrobot.eventbus.EventBus;

/**
 * 图片上传
 */
public class LoadingImageActivity extends MBaserPhotoOptionActivity {

    LinearLayout rootLl;

    RelativeLayout picRl;
    LinearLayout imagesLl;
    private int imageSize;//动态的图片大小
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Gap in pixels between grid cells. On a 1080-pixel-wide screen, imageSize is (1080 - 64) / 3
     * = 338.
     */
    private int edge = 16;

    private UploadingManager uploadingManager;

    private DialogUploadProgress dialogUploadProgress;

    /**
     * True while a batch is being uploaded; replies that arrive while it is false are discarded.
     */
    private boolean isUplaod = false;
    /**
     * Position in imagePaths of the image to send next; set back to 0 after the last reply or a
     * cancel.
     */
    private int imagePathindex = 0;
    /**
     * Counter raised by every cancel, so tags from earlier batches no longer match.
     */
    private int uploadBatch = 0;
    /**
     * Results of successful uploads, in the order their replies arrived.
     */
    private List<AttaRes> imageAttachments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_image);

        setBarColor();
        setBarTvText(1, "添加图片");
        setBarTvText(2, "保存");
        setBarBack();

        rootLl = (LinearLayout) findViewById(R.id.root_ll);
        picRl = (RelativeLayout) findViewById(R.id.pic_rt);
        imagesLl = (LinearLayout) findViewById(R.id.images_ll);
        findViewById(R.id.up_image_iv).setOnClickListener(this);
        findViewById(R.id.upload_tv_lt).setOnClickListener(this);
        imageSize = ((int) APKInfo.getInstance().getScreenWidth() - edge * 4) / 3;

        uploadingManager = new UploadingManager(this);
        dialogUploadProgress = new DialogUploadProgress(this);
        dialogUploadProgress.setOnDialogBackListener(this);
        dialogUploadProgress.setTitle("图片上传中请耐心等待");
        initSelectView();
    }

    @Override
    protected void option() {
        if (imagePaths.size() == 0) {
            ToastUtile.showShortToast("请选择要添加的图片");
            return;
        }
        isUplaod = true;
        // Relies on imagePathindex being below imagePaths.size(); onBack resets it to 0 after the
        // last image.
        String path = imagePaths.get(imagePathindex);
        uploadingManager.setArticleImageType();
        uploadingManager.setFile(new File(path));
        // The batch and the index (below 9) are sent as the request tag and come back as onBack's requestTag.
        uploadingManager.doRequest("" + (uploadBatch * 9 + imagePathindex));
        // One progress dialog is shown for the whole batch and reused for each image.
        if (!dialogUploadProgress.isShowing()) {
            dialogUploadProgress.show();
        }
    }


    @Override
    public void onDialogBack(int dialog, int index, String... values) {
        switch (index) {
            case 2:
                // Choice 2 cancels the batch. Clearing isUplaod makes onBack discard any results
                // that arrive later.
                imagePathindex = 0;
                isUplaod = false;
                uploadBatch++;
                imageAttachments = new ArrayList<>();
                dialogUploadProgress.dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onClick(final int vId) {
        if (vId == R.id.up_image_iv || vId == R.id.upload_tv_lt) {
            showView();
        } else {
            // Grid image ids equal their positions, so an id past the last chosen path is the '+'
            // cell. With 2 images, the '+' cell has id 2 and 2 + 1 > 2 opens the picker, while id
            // 1 previews the second image.
            if (vId + 1 > imagePaths.size()) {
                showView();
            } else {
                imageSelectManager.previewImages(imagePaths, vId);
            }
        }
    }


    @Override
    public void onPhotoChoose() {
        // Allows at most 9 images and passes the current paths to the selector.
        imageSelectManager.selectImages(9, imagePaths);
    }

    @Override
    protected void getImage(List<ImageEntity> entities) {
        // A null list leaves the current grid and paths as they are.
        if (entities == null) {
            return;
        }
        // The grid and the path list are rebuilt from scratch on each selection.
        imagesLl.removeAllViews();
        imagePaths = new ArrayList<>();
        if (entities.size() == 0) {
            // With nothing chosen, the grid stays empty and the picRl view is shown again.
            picRl.setVisibility(View.VISIBLE);
            return;
        } else {
            if (entities.size() != 9) { //最后添加一个""，为'+'号
                // The added entity has no path, so it is drawn as the '+' cell; with exactly nine
                // images there is none.
                entities.add(new ImageEntity());
            }
            picRl.setVisibility(View.GONE);
        }

        LinearLayout rowLayout = null;
        for (int i = 0; i < entities.size(); i++) {
            ImageEntity entity = entities.get(i);
            final String url = entity.imagePath;
            // A new horizontal row is started every third cell.
            if (i % 3 == 0) {
                rowLayout = new LinearLayout(this);
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                imagesLl.addView(rowLayout);
            }

            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(imageSize, imageSize);
            imageParams.leftMargin = edge;
            imageParams.topMargin = edge;
            ImageView imageView = new ImageView(this);
            // The view id is the cell's position, which onClick uses to tell an image from the '+'
            // cell.
            imageView.setId(i);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(imageParams);
            rowLayout.addView(imageView);
            imageView.setOnClickListener(this);

            if (TextUtils.isEmpty(url)) {
                imageView.setImageResource(R.mipmap.ic_add_photo);
            } else {
                ImageLoadingUtile.loadImageObject(this, entity.imagePath, imageView);
                // Only real paths are stored, so positions in imagePaths match the image view ids.
                imagePaths.add(entity.imagePath);
            }
        }

        // Pads the last row with blank views up to three cells. For example, 4 images plus '+'
        // make 5 cells, so the second row holds 2 and gets 1 blank view.
        int count = rowLayout.getChildCount();
        for (int i = 0; i < 3 - count; i++) {
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(imageSize, imageSize);
            imageParams.leftMargin = edge;
            ImageView imageView = new ImageView(this);
            rowLayout.addView(imageView);
        }
    }

    @Override
    public void onBack(int what, Object object, String carryMsg, String requestTag) {
        if (!isUplaod) {
            // A reply after a cancel also clears any attachments gathered so far.
            imageAttachments = new ArrayList<>();
            return;
        }
        // Recovers the batch and the image index from the tag, defaulting to 0.
        int tag = NumberUtile.toInt(requestTag, 0);
        // Example: tag 12 means batch 12 / 9 = 1 and image 12 % 9 = 3; if uploadBatch is no longer
        // 1, the reply is stale.
        if (tag / 9 != uploadBatch) {
            return;
        }
        int index = tag % 9;
        switch (what) {
            // 800 is a successful upload. The result keeps the local path of the image it belongs
            // to, and carryMsg and the tag are blanked before they reach super.onBack.
            case 800: {
                AttaRes res = (AttaRes) object;
                res.localUrl = imagePaths.get(index);
                imageAttachments.add(res);
                carryMsg = "";
                requestTag = "";
            }
            break;
            // 801 is a failed upload. Only the tag is blanked, so its message is kept.
            case 801:
                requestTag = "";
                break;
        }

        // Success and failure both move on to the next image, and the dialog shows next of size.
        int next = index + 1;
        imagePathindex = next;
        int size = imagePaths.size();
        int resSize = imageAttachments.size();
        dialogUploadProgress.setProgress(next, size);
        if (size == next) {
            imagePathindex = 0;
            // When every upload failed, the message becomes the failure count; 3 failed images
            // give "3张图片上传失败".
            if (size == next && resSize == 0) {
                String failed = "张图片上传失败";
                int failedCount = size - resSize;
                carryMsg = failedCount + failed;
            }
            // After 500 ms, message 1 hands on the results if any upload succeeded; otherwise
            // message 2 just closes the dialog.
            if (size == next && resSize > 0) {
                getHandler().sendEmptyMessageDelayed(1, 500);
            } else {
                getHandler().sendEmptyMessageDelayed(2, 500);
            }
        } else {
            // More images remain, so the next upload starts and super.onBack is skipped for this
            // reply.
            option();
            return;
        }
        super.onBack(what, object, carryMsg, requestTag);
    }


    @Override
    protected void handleMessage(Message msg) {
        // Both messages close the dialog, but only message 1 posts results and finishes; with
        // message 2 the screen stays open.
        dialogUploadProgress.dismiss();
        switch (msg.what) {
            case 1:
                // compileType 1 carries the image attachments to the editor class named in cls.
                ArtCompileEvent event = new ArtCompileEvent();
                event.compileType = 1;
                event.attachments = imageAttachments;
                event.cls = MDocArtCompileActivity.class;
                EventBus.getDefault().post(event);
                finish();
                break;
        }
    }
}
