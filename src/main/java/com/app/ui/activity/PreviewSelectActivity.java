/*
 * Lets the user select images from one page of ImageFinder results, described by an ImageConfig
 * passed under the "bean" extra. The adapter tracks which images are selected, starting from
 * imageConfig.images, and maxCount caps that number when config.isMore is set. Each page change or
 * toggle refreshes the choose icon and the "(selected/max)" counter on the action bar. The option
 * button returns 905 with the selected images once at least one is selected, and back returns 904
 * with the current selection, both under "bean".
 */
package com.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.media.ImageFinder;
import com.app.config.entity.ImageEntity;
import com.app.imageselect.R;
import com.app.ui.config.ImageConfig;
import com.app.ui.imageselect.SelectPagerAdapter;
import com.app.ui.view.ActionBar;
import com.app.ui.view.ViewPagerFixed;

import java.util.List;

/**
 * 图片选择
 */
public class PreviewSelectActivity extends BasePreviewActivity {
    private SelectPagerAdapter adapter;
    /**
     * Zero unless config.isMore; when it is zero, the bottom bar is hidden and the option text has
     * no counter.
     */
    private int maxCount;
    private int position;
    private ImageView chooseIcon;

    private void toggleSelection() {
        if (!adapter.isSelectable(position)) {
            return;
        }
        boolean selected = adapter.isSelected(position);
        int selectedCount = adapter.getSelectedCount();
        // Deselecting is always allowed, but a new selection is refused at the cap: with maxCount
        // 9 and 9 selected, tapping an unselected image only shows the toast. With maxCount 0 this
        // test blocks every new selection.
        if (!selected && selectedCount >= maxCount) {
            Toast.makeText(this, R.string.image_select_max_error, Toast.LENGTH_LONG).show();
            return;
        }
        // Draws the icon from the state the adapter returns after toggling, not from the earlier
        // value.
        selected = adapter.toggleSelection(position);
        updateChooseIcon(selected);
    }

    private void updateChooseIcon(boolean selected) {
        int resId = selected ? R.mipmap.image_select_true : R.mipmap.image_select_false;
        chooseIcon.setImageResource(resId);
        updateOptionText();
    }

    private void updateOptionText() {
        String text = config.configPreview.getOption();
        // With 3 selected and maxCount 9, "(3/9)" is appended to the option text from
        // configPreview.
        if (maxCount > 0) {
            String tmp = "(";
            tmp += adapter.getSelectedCount();
            tmp += "/";
            tmp += maxCount;
            tmp += ")";
            text += tmp;
        }
        actionBar.setOptionText(text);
    }

    @Override
    protected void onViewClick(int resId) {
        if (resId == R.id.preview_choose_tv || resId == R.id.preview_choose_iv) {
            toggleSelection();
            return;
        }
        if (resId == R.id.action_back) {
            onBackPressed();
            return;
        }
        int selectedCount = adapter.getSelectedCount();
        if (resId == R.id.action_option) {
            // With nothing selected the option button does nothing and the screen stays open.
            if (selectedCount > 0) {
                Intent intent = new Intent();
                ImageConfig imageConfig = new ImageConfig();
                imageConfig.images = adapter.getSelectedImages();
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", imageConfig);
                intent.putExtras(bundle);
                setResult(905, intent);
                finish();
            }
        }
    }

    @Override
    public void onPageSelected(int page) {
        position = page;
        actionBar.setTitle((position + 1) + "/" + adapter.getCount());
        boolean isSelect = adapter.isSelected(position);
        updateChooseIcon(isSelect);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        ImageConfig imageConfig = new ImageConfig();
        imageConfig.images = adapter.getSelectedImages();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", imageConfig);
        intent.putExtras(bundle);
        setResult(904, intent);
        // The result is set before super.onBackPressed finishes the activity, so the caller gets
        // the selection even on back.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_preview);
        Bundle extras = getIntent().getExtras();
        ImageConfig imageConfig = (ImageConfig) extras.get("bean");
        bottomLayout = findViewById(R.id.bottom_rl);
        contentView = findViewById(R.id.content);
        ViewPagerFixed image_vp = (ViewPagerFixed) findViewById(R.id.image_vp);
        View textView = findViewById(R.id.preview_choose_tv);
        textView.setVisibility(View.VISIBLE);
        textView.setOnClickListener(this);
        chooseIcon = (ImageView) findViewById(R.id.preview_choose_iv);
        chooseIcon.setVisibility(View.VISIBLE);
        chooseIcon.setOnClickListener(this);
        actionBar = (ActionBar) findViewById(R.id.actionbar);
        actionBar.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);

        List<ImageEntity> entities = ImageFinder.getInstance().getImages(imageConfig.pageIndex);
        // imageConfig.total serves as the starting page index.
        position = imageConfig.total;
        if (imageConfig.pageSize == 1 && TextUtils.isEmpty(entities.get(0).imagePathSource)) {//忽略了拍照图片
            // With pageSize 1, an empty imagePathSource on the first entry drops that entry
            // through a subList view and moves the start back by one, so a total of 5 opens page
            // 4.
            entities = entities.subList(1, entities.size());
            position--;
        }
        adapter = new SelectPagerAdapter(this, imageConfig.pageSize, entities, imageConfig.images);
        adapter.setTapListener(new ImageClickListener());
        image_vp.setAdapter(adapter);
        image_vp.addOnPageChangeListener(new PageChangeListener());
        // config is read only after the adapter is built; maxCount and the action bar setup below
        // depend on it.
        config = imageConfig.configs;
        if (config.isMore) {
            maxCount = config.configBuildMore.getImageSelectMaximum();
        }
        actionBar.initPreview(this, config, this);
        image_vp.setCurrentItem(position);
        if (maxCount == 0) {
            bottomLayout.setVisibility(View.GONE);
        }
        //更新文字
        onPageSelected(position);
    }
}
