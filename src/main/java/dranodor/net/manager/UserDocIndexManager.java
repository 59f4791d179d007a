/*
 * Loads the home page data through ApiDoc.getUserDocIndex. initRequest creates the UserDocIndexReq
 * once and registers it with the base manager on every call. executeRequest sends it with the
 * manager's headers. The listener returns the response's obj, a UserDocIndexVO, with fixed codes:
 * 1024 on success and 1025 on failure.
 */
package dranodor.net.manager;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.index.UserDocIndexReq;
import dranodor.net.res.index.UserDocIndexVO;

import retrofit2.Response;
import retrofit2.Retrofit;

public class UserDocIndexManager extends MBaseAbstractManager {

    private UserDocIndexReq request;

    public UserDocIndexManager(RequestBack requestBack){
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        // Reusing an existing request keeps any fields set on it earlier, and it is passed to
        // setBaseReq again each time.
        if(request==null)request = new UserDocIndexReq();
        setBaseReq(request);
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiDoc.class)
                .getUserDocIndex(getHeaders(), request)
                .enqueue(new MBaseResultListener<MBaseResultObject<UserDocIndexVO>>(this, request) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<UserDocIndexVO>> response) {
                        MBaseResultObject<UserDocIndexVO> resultBack = response.body();
                        // Only the obj payload is handed back to the caller.
                        return resultBack.obj;
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        // Returned whatever code arrives, so callers recognise this result by 1024
                        // and its failures by 1025.
                        return 1024;
                    }

                    @Override
                    public int getFailureCode(int error, String errorMsg) {
                        return 1025;
                    }
                });
    }

}
