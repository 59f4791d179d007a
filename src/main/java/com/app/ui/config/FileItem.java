/*
 * Plain holder for one album folder: its name, cover path, parent path, image count and images.
 */
package com.app.ui.config;

import com.app.config.entity.ImageEntity;

import java.util.List;

/**
 * 相册里的一个文件夹
 */
public class FileItem {

    public String name;
    //第一张图片（封面）的路径
    public String path;
    public String parentPath;
    public int count;
    public List<ImageEntity> images;
}
