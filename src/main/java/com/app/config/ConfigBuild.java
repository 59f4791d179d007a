/*
 * Provides one lazily created shared helper for the image screens. It loads a local file or web
 * address into an ImageView through Glide, and shows a short toast when an image may not be
 * deselected or removed.
 */
package com.app.config;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.config.entity.ImageEntity;
import com.bumptech.glide.Glide;

/**
 * 图片页面共用的加载和提示
 */
public class ConfigBuild {

    private static ConfigBuild build;

    /**
     * The first call creates the instance; later calls return the same one.
     */
    public static ConfigBuild getBuild() {
        if (build == null) {
            build = new ConfigBuild();
        }
        return build;
    }

    /**
     * 不能取消或删除的图片
     */
    public void interdictMsg(Context context, ImageEntity entity) {
        Toast.makeText(context, "该图片不能取消", Toast.LENGTH_SHORT).show();
    }

    /**
     * 加载本地文件或网址
     */
    public void setImageLoading(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
