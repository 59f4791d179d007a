/*
 * Shows one image full screen. Glide loads it from the URL passed in the launching intent under
 * IMG_URL, and a close button finishes the activity.
 */
package com.selsatra.biz_video_conference.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_video_conference.R;
import com.selsatra.biz_video_conference.R2;
import com.selsatra.common.ui.activity.BaseActivity;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.model.base.GlideApp;

/**
 * 大图显示
 */
public class ImageActivity extends BaseActivity {
    /**
     * Intent extra key under which callers pass the image URL.
     */
    public static final String IMG_URL = "IMG_URL";

    @BindView(R2.id.vc_image_large_img)
    ImageView mLargeImg;
    @BindView(R2.id.vc_image_close)
    ImageView mClose;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.vc_activity_image;
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        final String url = getIntent().getStringExtra(IMG_URL);
        // A null or empty URL shows a message and closes the screen.
        if (StringUtil.isEmpty(url)) {
            showMsg("无效的图片链接");
            finish();
        }

        // The image load is tied to this activity through Glide. If loading fails, the error
        // drawable is shown in mLargeImg.
        GlideApp.with(this)
                .load(url)
                .error(R.drawable.vc_ic_pic_load_error)
                .into(mLargeImg);
    }

    /**
     * Wired in ImageActivity_ViewBinding to a debounced click listener on the close icon.
     */
    @OnClick(R2.id.vc_image_close)
    void onCloseClicked() {
        finish();
    }


}
