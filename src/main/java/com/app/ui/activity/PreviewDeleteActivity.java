/*
 * Pages through the images from the Configs passed as the "config" extra and lets the user delete
 * them one by one. The current page index lives in position, which onPageSelected sets and which
 * is clamped after each removal. The complete button returns result code 204 with the remaining
 * images under "result". Deleting the last image returns 204 with an empty list, and back returns
 * 203 with no extras.
 */
package com.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.config.Configs;
import com.app.config.entity.ImageEntity;
import com.app.imageselect.R;
import com.app.ui.imageselect.DeletePagerAdapter;
import com.app.ui.view.ActionBar;
import com.app.ui.view.ViewPagerFixed;

import java.util.ArrayList;

/**
 * 删除图片
 */
public class PreviewDeleteActivity extends BasePreviewActivity {
    private DeletePagerAdapter adapter;
    private int position;

    private void returnResult(ArrayList<ImageEntity> entities) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("result", entities);
        intent.putExtras(bundle);
        setResult(204, intent);
        finish();
    }

    @Override
    protected void onViewClick(int resId) {
        if (resId == R.id.action_back) {
            onBackPressed();
        } else if (resId == R.id.preview_delete_complete_tv) {
            returnResult(adapter.getImages());
        } else if (resId == R.id.action_option) {
            int count = adapter.getCount();
            // Pages the adapter marks as not deletable ignore the delete button entirely.
            if (!adapter.isDeletable(position)) {
                return;
            }
            if (count == 1) {//最后一张被删除
                // The adapter is left untouched; an empty list is returned and the screen closes.
                returnResult(new ArrayList<ImageEntity>());
            } else {
                adapter.removeImage(position);
                count--;
                // Clamps to the new last index when the removed page was the last one: with 3
                // images and position 2, removal leaves count 2, so position becomes 1; deleting
                // at position 0 keeps 0, now showing the next image.
                if (position > count - 1) {
                    position = count - 1;
                }
                // Called directly to refresh the "n/total" title with the reduced count.
                onPageSelected(position);
            }
        }
    }

    @Override
    public void onPageSelected(int page) {
        position = page;
        actionBar.setTitle((page + 1) + "/" + adapter.getCount());
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(203, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_preview);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        // Without extras or a config the method returns before any view is bound, leaving the
        // layout with no listeners or adapter.
        config = (Configs) extras.getSerializable("config");
        if (config == null) {
            return;
        }

        bottomLayout = findViewById(R.id.bottom_rl);
        contentView = findViewById(R.id.content);
        actionBar = (ActionBar) findViewById(R.id.actionbar);
        actionBar.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        ViewPagerFixed image_vp = (ViewPagerFixed) findViewById(R.id.image_vp);
        TextView completeTextView = (TextView) findViewById(R.id.preview_delete_complete_tv);
        completeTextView.setVisibility(View.VISIBLE);
        completeTextView.setOnClickListener(this);

        ArrayList<ImageEntity> entities = config.getImages();
        adapter = new DeletePagerAdapter(this, entities);
        adapter.setTapListener(new ImageClickListener());
        image_vp.setAdapter(adapter);
        image_vp.addOnPageChangeListener(new PageChangeListener());

        // The direct onPageSelected after setCurrentItem sets position and the title without
        // relying on the pager to fire a page-change event for the start index.
        position = config.previewIndex;
        actionBar.initPreview(this, config, this);
        image_vp.setCurrentItem(position);
        onPageSelected(position);
    }
}
