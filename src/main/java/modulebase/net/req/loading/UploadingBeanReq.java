package modulebase.net.req.loading;

import modulebase.net.req.MBaseReq;

/**
 * Upload of a file (multipart): the module it belongs to and its type (IMAGE, AUDIO, ...).
 */
public class UploadingBeanReq extends MBaseReq {
    public String module;
    public String fileType;

    public UploadingBeanReq() {
        service = "smarthos.system.attachment.upload";
    }
}
