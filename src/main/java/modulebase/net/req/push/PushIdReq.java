package modulebase.net.req.push;

import modulebase.net.req.MBaseReq;

/**
 * Registers the device's push id for the doctor.
 */
public class PushIdReq extends MBaseReq {
    public String deviceId;
    public String deviceType = "ANDROID";

    public PushIdReq() {
        service = "smarthos.user.doc.push.device.update";
    }
}
