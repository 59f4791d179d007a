/*
 * Event carrying a type code together with a name, avatar, phone and notice details.
 */
package dranodor.ui.event;

import modulebase.ui.event.MBaseEvent;

import dranodor.net.res.doc.DocNoticeDetails;

public class DocCardEvent extends MBaseEvent {

    public int type;//类型
    public String name;//名字
    public String avatar;//头像
    public String phone;//手机
    public DocNoticeDetails noticeDetails;
}
