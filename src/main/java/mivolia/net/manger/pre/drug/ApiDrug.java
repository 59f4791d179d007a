/*
 * Declares four Retrofit POST calls, for drug search, drug details, the usage dictionary and the
 * drug exclusion check. Each call sends headers from a map and a request body. Three return
 * results wrapped in MBaseResultObject, while the exclusion check returns DrugsExclusivRes
 * unwrapped.
 */
package mivolia.net.manger.pre.drug;

import java.util.Map;

import mivolia.net.req.pre.drug.DrugDetailsReq;
import mivolia.net.req.pre.drug.DrugsExclusiveReq;
import mivolia.net.req.pre.drug.DrugsReq;
import mivolia.net.res.pre.drug.DrugDetailsRes;
import mivolia.net.res.pre.drug.DrugsExclusivRes;
import mivolia.net.res.pre.drug.DrugsRes;
import mivolia.net.res.pre.drug.DurgUsageRes;

import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 描述:药品
 */
public interface ApiDrug {

    /**
     * Every method posts to the same relative path, so only the headers and body differ between
     * the calls.
     */
    @POST("./")
    Call<MBaseResultObject<DrugsRes>> fetchDrugs(@HeaderMap Map<String, String> maps,
                                                             @Body DrugsReq req);



    /**
     * Takes a DrugDetailsReq, whose drugId and service are filled in by DrugDetailsManager.
     */
    @POST("./")
    Call<MBaseResultObject<DrugDetailsRes>> fetchDrugDetails(@HeaderMap Map<String, String> maps,
                                                     @Body DrugDetailsReq req);

    /**
     * 用法
     */
    @POST("./")
    Call<MBaseResultObject<DurgUsageRes>> fetchDrugUsage(@HeaderMap Map<String, String> maps,
                                                         @Body MBaseReq req);

    /**
     * 相互排斥的框检测
     */
    @POST("./")
    Call<DrugsExclusivRes> fetchExclusiveDrugs(@HeaderMap Map<String, String> maps,
                                                         @Body DrugsExclusiveReq req);


}
