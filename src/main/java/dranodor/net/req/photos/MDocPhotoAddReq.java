/*
 * Request that adds the photos in albumList to the doctor's album.
 */
package dranodor.net.req.photos;

import java.util.List;

import modulebase.net.req.MBaseReq;

/**
 * 添加相册照片
 */
public class MDocPhotoAddReq extends MBaseReq {
    public String service = "smarthos.user.doc.album.add";
    public List<PhotoBean> albumList;
}
