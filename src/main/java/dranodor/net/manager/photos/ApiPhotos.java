/*
 * Retrofit interface for the doctor's album: the list, batch-add and update/delete calls all POST
 * to the same relative path "./" with caller-supplied headers. All three expect an
 * MBaseResultObject of MDocPhotosRes, so only the body type sets each call apart.
 */
package dranodor.net.manager.photos;

import java.util.Map;

import modulebase.net.req.MBasePageReq;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.photos.MDocPhotoAddReq;
import dranodor.net.req.photos.MDocPhotoUpdateReq;
import dranodor.net.res.photos.MDocPhotosRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiPhotos {
    // 获取相册列表
    @POST("./")
    Call<MBaseResultObject<MDocPhotosRes>> getPhotos(@HeaderMap Map<String, String> map, @Body MBasePageReq req);

    // 批量添加相册
    @POST("./")
    Call<MBaseResultObject<MDocPhotosRes>> addPhotos(@HeaderMap Map<String, String> map, @Body MDocPhotoAddReq req);

    // 相册修改、删除
    @POST("./")
    Call<MBaseResultObject<MDocPhotosRes>> updatePhotos(@HeaderMap Map<String, String> map, @Body MDocPhotoUpdateReq req);
}
