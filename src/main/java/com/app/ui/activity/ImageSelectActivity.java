/*
 * Lets the user pick images from device folders in a grid, either one at a time or several up to a
 * limit, and returns them to the caller. onCreate reads the Configs extra, falling back to
 * defaults, then sets up the grid and folder list and asks ImageFinder to load folders.
 * onImagesLoaded stores the folders in the ImageFinder singleton, where showFolder reads them
 * back, and shows the first folder. A grid tap returns the camera code, returns a single pick, or
 * opens PreviewSelectActivity. The preview's result either returns the selection or restores it
 * into the grid.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.config.Configs;
import com.app.config.entity.ImageEntity;
import com.app.imageselect.R;
import com.app.media.ImageFinder;
import com.app.ui.config.FileItem;
import com.app.ui.config.ImageConfig;
import com.app.ui.imageselect.FileAdapter;
import com.app.ui.imageselect.ImageGridAdapter;
import com.app.ui.view.ActionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 从相册选择图片。extras："config"（Configs：isMore 多选及最多张数 configBuildMore、isCamera 第一格拍照、
 * 已选的 images）。
 * 结果：RESULT_DONE 带 "result"（选中的 ArrayList&lt;ImageEntity&gt;）；RESULT_CAMERA 点了拍照格；返回键为 RESULT_BACK。
 */
public class ImageSelectActivity extends FragmentActivity implements View.OnClickListener,
        ImageFinder.OnImagesLoadedListener, AdapterView.OnItemClickListener {

    public static final int RESULT_DONE = 201;
    public static final int RESULT_CAMERA = 202;
    public static final int RESULT_BACK = 203;
    private static final int REQUEST_PREVIEW = 1;

    private Configs config;
    private ImageGridAdapter gridAdapter;
    private FileAdapter fileAdapter;
    private ListView fileLv;
    private TextView fileTv;
    /**
     * Index of the folder now in the grid; openPreview passes it to the preview as pageIndex.
     */
    private int folderIndex;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_image_select);
        Bundle extras = getIntent().getExtras();
        // A missing extras bundle and a missing "config" key both lead to a default Configs, so
        // later code can rely on config.
        config = extras == null ? null : (Configs) extras.getSerializable("config");
        if (config == null) {
            config = new Configs();
        }
        // Single-select caps the grid at one image; multi-select uses the configured maximum, nine
        // by default.
        int maxCount = config.isMore ? config.configBuildMore.getImageSelectMaximum() : 1;

        ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
        actionBar.initPreview(this, config, this);
        actionBar.setTitle("图片");
        TextView previewTv = (TextView) findViewById(R.id.select_preview_tv);
        previewTv.setOnClickListener(this);
        fileTv = (TextView) findViewById(R.id.select_file_tv);
        fileTv.setOnClickListener(this);

        gridAdapter = new ImageGridAdapter(this, maxCount, !config.isMore, config.isCamera);
        gridAdapter.updateItemSize(this);
        gridAdapter.setPreviewCountView(previewTv);
        gridAdapter.setActionBarTitle(actionBar, config.configPreview.getOption());
        // The grid gets a new list, so changes to its selection leave the list inside config
        // unchanged.
        gridAdapter.setSelectedImages(new ArrayList<>(config.getImages()));
        GridView gridView = (GridView) findViewById(R.id.image_gv);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(this);

        fileAdapter = new FileAdapter();
        fileLv = (ListView) findViewById(R.id.file_lv);
        fileLv.setAdapter(fileAdapter);
        fileLv.setOnItemClickListener(this);

        ImageFinder finder = ImageFinder.getInstance();
        finder.setListener(this);
        // The listener is set before loading starts, so the folder result reaches onImagesLoaded.
        finder.loadImages(this, config.isCamera);
    }

    @Override
    public void onImagesLoaded(List<FileItem> folders) {
        // A null result becomes an empty list; showFolder(0) then returns at once, since 0 is not
        // below a size of 0.
        if (folders == null) {
            folders = new ArrayList<>();
        }
        ImageFinder.getInstance().setFolders(folders);
        fileAdapter.setFiles(folders);
        showFolder(0);
    }

    private void showFolder(int index) {
        List<FileItem> folders = ImageFinder.getInstance().getFolders();
        // An index past the end leaves the current folder label and grid as they were.
        if (folders == null || index >= folders.size()) {
            return;
        }
        folderIndex = index;
        fileAdapter.setSelectedPosition(index);
        fileAdapter.notifyDataSetChanged();
        fileTv.setText(folders.get(index).name);
        gridAdapter.setImages(folders.get(index).images);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The folder list and the grid share this listener, and the parent's id tells them apart;
        // picking a folder hides the list and shows that folder.
        if (parent.getId() == R.id.file_lv) {
            fileLv.setVisibility(View.GONE);
            showFolder(position);
            return;
        }
        // With isCamera set, the first grid cell is the camera cell, so position 0 returns
        // RESULT_CAMERA instead of an image.
        if (position == 0 && config.isCamera) {
            setResult(RESULT_CAMERA, new Intent());
            finish();
            return;
        }
        ImageEntity entity = (ImageEntity) gridAdapter.getItem(position);
        // Single-select returns the tapped image at once as a one-item list, with no preview.
        if (!config.isMore) {
            ArrayList<ImageEntity> images = new ArrayList<>();
            images.add(entity);
            returnImages(images);
            return;
        }
        //从当前文件夹的这一张开始预览
        openPreview(1, position);
    }

    /**
     * mode 1：预览当前文件夹；mode 2：只预览已选择的
     */
    private void openPreview(int mode, int position) {
        ImageConfig imageConfig = new ImageConfig();
        imageConfig.configs = config;
        // The preview receives the folder index in pageIndex, the mode in pageSize, the start
        // position in total, and a copy of the current selection in images.
        imageConfig.pageIndex = folderIndex;
        imageConfig.pageSize = mode;
        imageConfig.total = position;
        imageConfig.images = new ArrayList<>(gridAdapter.getSelectedImages());
        Intent intent = new Intent(this, PreviewSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", imageConfig);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_PREVIEW);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.action_back) {
            onBackPressed();
        } else if (id == R.id.action_option) {
            // Confirm does nothing while no image is selected.
            if (gridAdapter.getSelectedImages().size() > 0) {
                returnImages(gridAdapter.getSelectedImages());
            }
        } else if (id == R.id.select_preview_tv) {
            // Preview of the selection likewise needs at least one selected image; mode 2 starts
            // it at position 0.
            if (gridAdapter.getSelectedImages().size() > 0) {
                openPreview(2, 0);
            }
        } else if (id == R.id.select_file_tv) {
            fileLv.setVisibility(fileLv.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    private void returnImages(ArrayList<ImageEntity> images) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("result", images);
        intent.putExtras(bundle);
        setResult(RESULT_DONE, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests, and results without extras, are ignored.
        if (requestCode != REQUEST_PREVIEW || data == null || data.getExtras() == null) {
            return;
        }
        ImageConfig imageConfig = (ImageConfig) data.getExtras().getSerializable("bean");
        ArrayList<ImageEntity> images = imageConfig == null ? null : imageConfig.images;
        if (resultCode == 905) {//预览页点了完成
            returnImages(images == null ? new ArrayList<ImageEntity>() : images);
        } else if (resultCode == 904) {//预览页返回，带回选择
            // Any result code other than 905 or 904 leaves the grid's selection unchanged.
            gridAdapter.restoreSelection(images == null ? null : new ArrayList<>(images));
        }
    }

    @Override
    public void onBackPressed() {
        // The action-bar back button also comes here, so every back path gives the caller
        // RESULT_BACK.
        setResult(RESULT_BACK, new Intent());
        super.onBackPressed();
    }
}
