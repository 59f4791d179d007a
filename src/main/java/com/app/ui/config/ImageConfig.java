/*
 * Serializable holder for one page of image entries plus configs, with total count, page size and
 * index.
 */
package com.app.ui.config;

import com.app.config.Configs;
import com.app.config.entity.ImageEntity;

import java.io.Serializable;
import java.util.ArrayList;

/***
 * 图片配置信息
 */
public class ImageConfig implements Serializable {

    public Configs configs;
    public int total;
    public int pageSize;
    public int pageIndex;
    public ArrayList<ImageEntity> images;

}
