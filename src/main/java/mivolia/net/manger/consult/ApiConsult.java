/*
 * Retrofit service for the consultation screens: four POST calls that share one relative path,
 * each taking caller-supplied headers and a request object as body, each answered as an
 * MBaseResultObject of its own result type.
 */
package mivolia.net.manger.consult;

import java.util.Map;

import mivolia.net.req.DictionaryReq;
import mivolia.net.req.consult.ConsultDetailsReq;
import mivolia.net.req.consult.ContinuationDetailsReq;
import mivolia.net.req.consult.NetRoomDetailsReq;
import mivolia.net.res.consult.NetRoomDetailsRes;
import mivolia.net.res.contin.ContinuationsRes;
import mivolia.ui.bean.SysDictionary;
import mivolia.ui.bean.consult.ConsultsRes;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * Every method posts to "./", the Retrofit base URL itself, so the calls differ only in their
 * body; the managers set fields such as service on it, for example smarthos.consult.details for
 * getConsultDetails.
 */
public interface ApiConsult {

    /***
     * 获取拒绝理由字典
     */
    @POST("./")
    Call<MBaseResultObject<SysDictionary>> getDictionary(@HeaderMap Map<String, String> hashMap,
                                                                   @Body DictionaryReq req);

    /**
     * 获取问诊详情
     */
    @POST("./")
    Call<MBaseResultObject<ConsultsRes>> getConsultDetails(@HeaderMap Map<String, String> hashMap,
                                                                     @Body ConsultDetailsReq req);


    /**
     * 续方详情
     */
    @POST("./")
    Call<MBaseResultObject<ContinuationsRes>> getContinuationDetails(@HeaderMap Map<String, String> hashMap,
                                                                     @Body ContinuationDetailsReq req);

    /**
     * 获取在线门诊服务包详情
     */
    @POST("./")
    Call<MBaseResultObject<NetRoomDetailsRes>> getNetRoomDetails(@HeaderMap Map<String, String> hashMap,
                                                                           @Body NetRoomDetailsReq req);
}
