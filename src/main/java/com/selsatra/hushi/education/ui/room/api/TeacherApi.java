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
 * The doctor's documents of a room, each request signed with the room key its callers pass (UID, safeKey,
 * timeStamp, in their order): the list, a page at a time, and an upload into the doctor's top folder.
 */
public interface TeacherApi {

    @POST("hushi/doc_list")
    Observable<BaseResponse<CloudDiskBean>> getDoctorDocList(@Query("UID") String uid, @Query("safeKey") String safeKey,
                                                             @Query("timeStamp") String timeStamp, @Query("pageIndex") int pageIndex,
                                                             @Query("pageSize") int pageSize);

    @Multipart
    @POST("hushi/upload_doc")
    Observable<BaseResponse<Object>> getUploadDocs(@Query("safeKey") String safeKey, @Query("timeStamp") String timeStamp,
                                                   @Query("UID") long uid, @Query("folderId") int folderId,
                                                   @Part MultipartBody.Part file);
}
