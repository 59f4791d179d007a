/*
 * Serializable bundle of image-screen settings carried between screens in intent extras. It nests
 * the preview and multi-select settings and holds the image list. setImages keeps that list
 * non-null.
 */
package com.app.config;

import com.app.config.entity.ImageEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 图片选择/预览的配置，作为 "config" 传给图片页面：
 * PreviewOnlyActivity（只看）、PreviewDeleteActivity（可删除）、ImageSelectActivity（从相册选择）。
 */
public class Configs implements Serializable {

    //预览时从第几张开始
    public int previewIndex;
    //多选
    public boolean isMore;
    //相册第一格是拍照
    public boolean isCamera;
    public ConfigPreview configPreview = new ConfigPreview();
    public ConfigBuildMore configBuildMore = new ConfigBuildMore();
    //要预览的图片，或已选择的图片
    private ArrayList<ImageEntity> images = new ArrayList<>();

    public ArrayList<ImageEntity> getImages() {
        return images;
    }

    public void setImages(ArrayList<ImageEntity> images) {
        // A null argument becomes an empty list, so getImages never returns null.
        this.images = images == null ? new ArrayList<ImageEntity>() : images;
    }
}
