package modulebase.net.manager.loading;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.loading.AttaRes;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 描述:上传文件
 */
public interface ApiLoading {

    /**
     *
     * @描述：上传文件
     */
    @POST("./")
    @Multipart
    Call<MBaseResultObject<AttaRes>> uploadAttachment(@HeaderMap Map<String, String> map,@Part("service") RequestBody serviceName
            , @Part("version") RequestBody version
            , @Part("module") RequestBody module
            , @Part("fileType") RequestBody fileType
            , @Part("fileName") RequestBody fileName
            , @Part("spid") RequestBody spid
            , @Part("oper") RequestBody oper
            , @Part("channel") RequestBody channel
            , @Part("random") RequestBody random
            , @Part("sign") RequestBody sign
            , @Part MultipartBody.Part file
    );

}
