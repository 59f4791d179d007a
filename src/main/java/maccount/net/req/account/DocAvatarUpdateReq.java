/*
 * Request body for changing the doctor's avatar, bound to the information-modify service.
 */
package maccount.net.req.account;

import modulebase.net.req.MBaseReq;

/**
 * 修改医生头像
 */
public class DocAvatarUpdateReq extends MBaseReq {
    //头像
    public String docAvatar;

    public DocAvatarUpdateReq() {
        service = "smarthos.user.doc.infomation.modify";
    }
}
