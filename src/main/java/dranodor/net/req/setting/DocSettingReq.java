/*
 * Request body shared by the doctor-setting calls. All fields are Strings, so booleans travel as
 * "true" or "false", and each DocSettingManager setter fills only the fields its module needs.
 */
package dranodor.net.req.setting;

import modulebase.net.req.MBaseReq;

public class DocSettingReq extends MBaseReq {
    /**
     *请求的模块服务id
     */
    public String moduleId;
    public String id;
    public String servePrice;
    /**
     * 是否启用
     */
    public String isUsed;
    public String silentStarttime;
    public String serveReadme;
    public String silentEndtime;
    public String isSilentUsed;

    public String consultCanReplyNumber;

    public String continuationCanReplyNumber;

}
