/*
 * Shows the images from the "config" Configs extra in a read-only pager titled "n/total", with the
 * bottom bar hidden and previewOnly set for the base class. Only the back action is handled, and
 * no result is set in this class.
 */
package com.app.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.app.config.Configs;
import com.app.config.entity.ImageEntity;
import com.app.imageselect.R;
import com.app.ui.imageselect.DeletePagerAdapter;
import com.app.ui.view.ActionBar;
import com.app.ui.view.ViewPagerFixed;

import java.util.ArrayList;

/**
 * 图片预览
 */
public class PreviewOnlyActivity extends BasePreviewActivity {
    private DeletePagerAdapter adapter;

    @Override
    public void onViewClick(int resId) {
        // Every other click id is ignored here.
        if (resId == R.id.action_back) {
            onBackPressed();
        }
    }

    @Override
    public void onPageSelected(int page) {
        actionBar.setTitle((page + 1) + "/" + adapter.getCount());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_preview);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        config = (Configs) extras.getSerializable("config");
        if (config == null) {
            return;
        }

        previewOnly = true;
        bottomLayout = findViewById(R.id.bottom_rl);
        contentView = findViewById(R.id.content);
        actionBar = (ActionBar) findViewById(R.id.actionbar);
        findViewById(R.id.preview_choose_tv).setOnClickListener(this);
        ViewPagerFixed image_vp = (ViewPagerFixed) findViewById(R.id.image_vp);
        bottomLayout.setVisibility(View.GONE);
        actionBar.setOnClickListener(this);
        ArrayList<ImageEntity> entities = config.getImages();
        adapter = new DeletePagerAdapter(this, entities);
        adapter.setTapListener(new ImageClickListener());
        image_vp.setAdapter(adapter);
        image_vp.addOnPageChangeListener(new PageChangeListener());
        actionBar.initPreviewOnly(this, config, this);
        // The title is set by a direct onPageSelected call rather than by waiting for the pager's
        // listener to fire for the start index.
        image_vp.setCurrentItem(config.previewIndex);
        onPageSelected(config.previewIndex);
    }
}
