/*
 * Request for an upload token, described by the business module, the file name and a file type
 * such as VIDEO.
 */
package dranodor.net.req.loading;

import modulebase.net.req.MBaseReq;

/**
 * 获取七牛上传凭证
 */
public class Upload7NReq extends MBaseReq {
    public String service = "smarthos.system.qiniu.token";
    //业务模块，如 DOCARTICLE
    public String module;
    public String fileName;
    //文件类型，如 VIDEO
    public String fileType;
}
