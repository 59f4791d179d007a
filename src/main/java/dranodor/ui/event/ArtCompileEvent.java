/*
 * Event data for an article edit: an edit-type code, a list of image attachments and a video
 * MediaData.
 */
package dranodor.ui.event;

import java.util.List;

import modulebase.db.bean.MediaData;
import modulebase.net.res.loading.AttaRes;
import modulebase.ui.event.MBaseEvent;

/**
 * 文章编辑事件
 */

public class ArtCompileEvent extends MBaseEvent {
    public int compileType;//编辑类型
    public List<AttaRes> attachments;//图片
    public MediaData mediaData;//视频
}
