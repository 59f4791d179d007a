/*
 * Checks a set of drugs for mutual exclusions, using a request the caller builds. setRequest
 * replaces the request and registers it with the base manager. initRequest only creates an empty
 * request when none exists and does not register it. executeRequest posts the request through
 * ApiDrug.fetchExclusiveDrugs, and the listener returns the unwrapped DrugsExclusivRes body with
 * codes 300 and 304.
 */
package mivolia.net.manger.pre.drug;

import com.jalvalio.net.common.RequestBack;

import mivolia.net.req.pre.drug.DrugsExclusiveReq;
import mivolia.net.res.pre.drug.DrugsExclusivRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 描述:药品配伍禁忌
 */
public class DrugsExclusiveManager extends MBaseAbstractManager {

    /**
     * Public and replaceable through setRequest. The object passed there is used directly, so
     * later changes the caller makes to it reach the request.
     */
    public DrugsExclusiveReq request;


    public DrugsExclusiveManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        if (request==null){
            request=new DrugsExclusiveReq();
        }
    }

    public void setRequest(DrugsExclusiveReq exclusiveReq){
        this.request=exclusiveReq;
        setBaseReq(request);
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiDrug.class)
                .fetchExclusiveDrugs(getHeaders(),request)
                .enqueue(new MBaseResultListener<DrugsExclusivRes>(DrugsExclusiveManager.this,request) {
                    @Override
                    public Object getObject(Response<DrugsExclusivRes> response) {
                        return response.body();
                    }

                    @Override
                    public int getFailureCode(int type, String msg) {
                        // Failures report 304 and success 300, ignoring the incoming
                        // type.
                        return super.getFailureCode(304, msg);
                    }

                    @Override
                    public int getSuccessCode(int type) {
                        return super.getSuccessCode(300);
                    }
                });
    }
}
