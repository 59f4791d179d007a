/*
 * Loads a paged list of common prescription plans, filtered by a name and a Chinese or Western
 * usage type. initRequest makes a new PresCommReq and registers it, setUsage fills the filters,
 * and executeRequest posts the request through PreApi.presCommCall. The listener saves the
 * response's page on this manager and returns the list of RecipeUsedOrder items, with fixed codes
 * 302 and 303.
 */
package mivolia.net.manger.pre;

import com.jalvalio.net.common.RequestBack;

import mivolia.net.req.pre.PresCommReq;
import mivolia.net.res.pre.RecipeUsedOrder;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 描述:常用方案
 */
public class PresCommManager extends MBaseAbstractPageManager {

    PresCommReq request;

    public PresCommManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        // A new request here drops the filters set by any earlier setUsage.
        request=new PresCommReq();
        setBaseReq(request);
    }

    /**
     * 设置用法的
     */
    public void setUsage(String usedName,int usedType){
        request.usedName=usedName;
        // Only 1 and 2 are mapped: 1 gives CHINESE_USED and 2 gives WESTERN_USED. Any other value,
        // such as 0, leaves usedType as it was, while usedName is still replaced.
        switch (usedType){
            case 1:
                request.usedType="CHINESE_USED";
                break;
            case 2:
                request.usedType="WESTERN_USED";
                break;
        }
    }




    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(PreApi.class)
                .presCommCall(getHeaders(),request)
                .enqueue(new MBaseResultListener<MBaseResultObject<RecipeUsedOrder>>(PresCommManager.this,request) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<RecipeUsedOrder>> response) {
                        MBaseResultObject object=response.body();
                        PresCommManager.this.setPage(object.page);
                        return object.list;
                    }


                    @Override
                    public int getFailureCode(int type, String msg) {
                        // Failures come back as 303, which the pages handle, so they can be
                        // told apart from the success code 302.
                        return super.getFailureCode(303, msg);
                    }

                    @Override
                    public int getSuccessCode(int type) {
                        return super.getSuccessCode(302);
                    }
                });
    }
}
