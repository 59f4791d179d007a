/*
 * Base for the image preview screens; subclasses supply onViewClick and onPageSelected, and this
 * class forwards view clicks and ViewPager page changes to them. ImageClickListener toggles the
 * action bar on each tap and, unless previewOnly is set, the bottom bar with it. Subclasses assign
 * actionBar, bottomLayout and previewOnly; until actionBar is set, taps do nothing.
 */
package com.app.ui.activity;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.app.config.Configs;
import com.app.ui.imageselect.PreviewTapListener;
import com.app.ui.view.ActionBar;

/**
 * 图片预览页的共用部分：标题栏、底栏、翻页和点击
 */
public abstract class BasePreviewActivity extends FragmentActivity implements View.OnClickListener {

    protected Configs config;
    protected ActionBar actionBar;
    protected View bottomLayout;
    protected View contentView;
    //只看：点击图片只切换标题栏
    protected boolean previewOnly;

    protected abstract void onViewClick(int resId);

    public abstract void onPageSelected(int i);

    @Override
    public void onClick(View v) {
        onViewClick(v.getId());
    }

    /**
     * 点击图片：隐藏或显示标题栏和底栏
     */
    class ImageClickListener implements PreviewTapListener {
        @Override
        public void onTap(View view, float x, float y) {
            if (actionBar == null) {
                return;
            }
            // The new state is taken from the action bar alone and the bottom bar is set to the
            // same value, so the two never drift apart.
            int visible = actionBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
            actionBar.setVisibility(visible);
            if (!previewOnly && bottomLayout != null) {
                bottomLayout.setVisibility(visible);
            }
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            BasePreviewActivity.this.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
