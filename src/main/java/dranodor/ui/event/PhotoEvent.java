/*
 * Event carrying a photo entity, its id, a photo list, a URL list and a type code.
 */
package dranodor.ui.event;

import java.util.List;

import modulebase.ui.event.MBaseEvent;

import dranodor.net.res.photos.MDocPhotosRes;

public class PhotoEvent extends MBaseEvent {
    public MDocPhotosRes photo;//照片实体
    public String photoId;//照片id
    public List<MDocPhotosRes> photoList;//照片列表
    public List<String> photoUrls;//照片地址
    public int type;//类型
}
