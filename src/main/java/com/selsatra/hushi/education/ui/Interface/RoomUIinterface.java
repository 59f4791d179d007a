/*
 * Room-screen result callbacks for uploads and cloud-disk documents. The document success and
 * error paths both carry a CloudDiskBean, and upload results arrive wrapped in BaseResponse.
 */
package com.selsatra.hushi.education.ui.Interface;

import com.selsatra.hushi.education.base.BaseResponse;
import com.selsatra.hushi.education.base.BaseUiInterface;
import com.selsatra.hushi.education.data.bean.CloudDiskBean;
import com.selsatra.hushi.education.data.bean.UploadImageBean;

public interface RoomUIinterface extends BaseUiInterface {

    void uploadDocsReq(BaseResponse<Object> response);

    void doctorDocSucess(CloudDiskBean data);
    void doctorDocError(CloudDiskBean data);

    void imageUploadSucess(BaseResponse<UploadImageBean> data);
}
