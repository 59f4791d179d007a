/*
 * Album photo from JSON, plus local-only fields for the add-button slot, a pending local path and
 * an upload failure.
 */
package dranodor.net.res.photos;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * 相册照片
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MDocPhotosRes implements Serializable {
    public String id;
    public String url;
    public String description;
    public int sort;
    public Date createTime;
    //本地：添加按钮占位
    public boolean isAdd;
    //本地：待上传的图片路径
    public String photoPath;
    //本地：上传失败
    public boolean isUploadingFailed;

    /**
     * 已上传的取地址，未上传的取本地路径
     */
    public String getPhotoPath() {
        // A non-empty url wins, so an uploaded photo shows its remote address. Otherwise this
        // returns the local path, which may be null.
        if (!TextUtils.isEmpty(url)) {
            return url;
        }
        return photoPath;
    }
}
