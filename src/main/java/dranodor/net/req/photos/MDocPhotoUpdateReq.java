/*
 * Request for deleting or editing album photos. The caller sets service, and NON_NULL inclusion
 * serializes only the fields that were set.
 */
package dranodor.net.req.photos;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.List;

import modulebase.net.req.MBaseReq;

/**
 * 修改/删除相册照片
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class MDocPhotoUpdateReq extends MBaseReq {
    public String service;
    //删除的照片
    public List<PhotoDeleteBean> albumList;
    //修改的照片
    public String id;
    public String url;
    public String description;
    /**
     * Integer rather than int, so an unset sort is left out instead of being sent as 0.
     */
    public Integer sort;
}
