package com.selsatra.hushi.education.ui.room.api;

import com.selsatra.hushi.education.base.BaseResponse;
import com.selsatra.hushi.education.data.bean.CloudDiskBean;

import okhttp3.MultipartBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The doctor's documents of a room: the list (searched by title, a page at a time) and an upload.
 */
public interface TeacherApi {

    @POST("hushi/doc_list")
    Observable<BaseResponse<CloudDiskBean>> getDoctorDocList(@Query("userId") String userId, @Query("roomId") String roomId,
                                                             @Query("docTitle") String docTitle, @Query("pageIndex") int pageIndex,
                                                             @Query("pageSize") int pageSize);

    @Multipart
    @POST("hushi/upload_doc")
    Observable<BaseResponse<Object>> getUploadDocs(@Query("userId") String userId, @Query("roomId") String roomId,
                                                   @Query("length") long length, @Query("totalPage") int totalPage,
                                                   @Part MultipartBody.Part file);
}
