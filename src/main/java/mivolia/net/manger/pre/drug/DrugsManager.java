/*
 * Searches drugs by keyword, page by page, for either Western or Chinese prescriptions.
 * initRequest builds a new DrugsReq and registers it, and one of the two keyword setters fills in
 * the keyword and order type. executeRequest posts the request through ApiDrug.fetchDrugs. The
 * listener stores the page data on this manager and returns the result list, with fixed codes
 * 89843 and 97247.
 */
package mivolia.net.manger.pre.drug;

import com.jalvalio.net.common.RequestBack;

import mivolia.net.req.pre.drug.DrugsReq;
import mivolia.net.res.pre.drug.DrugsRes;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBasePage;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 描述:获取药品信息
 */
public class DrugsManager extends MBaseAbstractPageManager {


    DrugsReq request;

    public DrugsManager(RequestBack requestBack) {
        super(requestBack);
    }



    @Override
    protected void initRequest() {
        // A new request on each call clears the keyword and order type.
        request=new DrugsReq();
        setBaseReq(request);
    }

    /**
     * 设置关键字的
     */
    public void setWesternKeyword(String westernKeyword){
        // Both setters write the same two fields, so the one called last decides the keyword and
        // the order type. For example, calling setChineseKeyword after setWesternKeyword searches
        // with CHINESE_RECIPE.
        request.keyword=westernKeyword;
        request.orderType="WESTERN_RECIPE";
    }

    public void setChineseKeyword(String chineseKeyword){
        request.keyword=chineseKeyword;
        request.orderType="CHINESE_RECIPE";
    }



    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiDrug.class)
                .fetchDrugs(getHeaders(),request)
                .enqueue(new MBaseResultListener<MBaseResultObject<DrugsRes>>(DrugsManager.this,request) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<DrugsRes>> response) {
                        MBaseResultObject object=response.body();
                        MBasePage page=object.page;
                        DrugsManager.this.setPage(page);
                        return object.list;
                    }

                    @Override
                    public int getFailureCode(int type, String msg) {
                        return super.getFailureCode(97247, msg);
                    }

                    @Override
                    public int getSuccessCode(int type) {
                        return super.getSuccessCode(89843);
                    }
                });
    }
}
