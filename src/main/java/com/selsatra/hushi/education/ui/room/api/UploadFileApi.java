package com.selsatra.hushi.education.ui.room.api;

import com.selsatra.hushi.education.base.BaseResponse;
import com.selsatra.hushi.education.data.bean.UploadImageBean;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Uploads an image of the room's chat (base64 in "imgBase64") and answers its address.
 */
public interface UploadFileApi {

    @POST("hushi/upload_image")
    Observable<BaseResponse<UploadImageBean>> uploadFile(@Body Map<String, String> params);
}
