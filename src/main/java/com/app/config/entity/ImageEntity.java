/*
 * Serializable record of one image, either an album entry or one built from a path. The path
 * constructor sets the source path and the working path to the same value. isDelete starts true,
 * so every image can be deselected or removed unless a caller clears it.
 */
package com.app.config.entity;

import java.io.Serializable;

/**
 * 图片信息：相册里的一张图片，或一张已有的网络/本地图片
 */
public class ImageEntity implements Serializable {

    //图片原路径（本地文件或网址）
    public String imagePathSource;
    //使用的路径（压缩或裁剪后的图片，没有处理时与原路径相同）
    public String imagePath;
    public String imageName;
    public String imageId;
    //所在文件夹
    public String imageFileName;
    public String imageFileId;
    public String imageSize;
    public long iamgeTime;
    public String iamgeType;
    public int iamgeAngle;
    //已被选中
    public boolean isOption;
    //可以取消选择或删除
    public boolean isDelete = true;

    public ImageEntity() {
    }

    public ImageEntity(String path) {
        imagePathSource = path;
        imagePath = path;
    }
}
