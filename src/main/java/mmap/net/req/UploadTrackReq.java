/*
 * Request body for a position upload: a fixed service name plus an entity name and coordinates
 * held as strings.
 */
package mmap.net.req;

import modulebase.net.req.MBaseReq;

/**
 * 功能描述： 上传当前位置信息
 */

public class UploadTrackReq extends MBaseReq {

    public String service = "smarthos.nurse.appointment.addpoint";
    public String entityName;
    public String latitude;
    public String longitude;
}
