/*
 * Photos to browse or edit, where index gives the photo to open first.
 */
package dranodor.ui.bean;

import java.io.Serializable;
import java.util.List;

import dranodor.net.res.photos.MDocPhotosRes;

/**
 * 相册浏览/编辑：照片和打开的位置
 */
public class PhotoOptionBean implements Serializable {
    public int index;
    public List<MDocPhotosRes> photos;
}
