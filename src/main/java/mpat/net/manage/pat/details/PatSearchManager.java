/*
 * Searches patients by display name. The name given to setPatDisplayname is stored in a
 * SearchPatReq that initRequest registers, executeRequest posts it via ApiPat.searchPat, and the
 * listener returns the result list.
 */
package mpat.net.manage.pat.details;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import mpat.net.req.pat.details.SearchPatReq;
import mpat.net.res.pat.details.PatDetails;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 描述：患者搜索
 */

public class PatSearchManager extends MBaseAbstractManager {

    private SearchPatReq searchRequest;

    public PatSearchManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {

        searchRequest = new SearchPatReq();
        setBaseReq(searchRequest);
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        ApiPat api = retrofit.create(ApiPat.class);

        api.searchPat(getHeaders(),searchRequest).
                enqueue(new MBaseResultListener<MBaseResultObject<PatDetails>>(this, searchRequest){
                    @Override
                    public Object getObject(Response<MBaseResultObject<PatDetails>> response) {
                        // Search results come back in list, not obj, even though the envelope type
                        // is the same one used for a single patient's details.
                        return response.body().list;
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        // Both codes ignore what arrives: success is reported as 33001 and failure
                        // as 33002, whatever code or message came in.
                        return 33001;
                    }

                    @Override
                    public int getFailureCode(int code, String msg) {
                        return 33002;
                    }
                });

    }

    public void setPatDisplayname(String patDisplayname) {
        searchRequest.patDisplayname = patDisplayname;
    }
}
