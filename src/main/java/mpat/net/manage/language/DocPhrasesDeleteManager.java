/*
 * Deletes one common phrase through DocApi.postDocPhrasesDelete. setId stores the phrase id on the
 * request created in initRequest. The tag given when the request starts arrives in executeRequest
 * as id and is forwarded to the listener. The whole MBaseResult body is the result.
 */
package mpat.net.manage.language;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResult;

import mpat.net.req.language.DocPhrasesDeleteReq;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DocPhrasesDeleteManager extends MBaseAbstractManager {

    private DocPhrasesDeleteReq request;

    public DocPhrasesDeleteManager(RequestBack listener) {
        super(listener);
    }
    @Override
    protected void initRequest() {
        request=new DocPhrasesDeleteReq();
        setBaseReq(request);
    }

    public void setId(String id) {
        // The id stays on the request until setId is called again, so each delete must set it
        // first.
        request.id = id;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String id) {
        retrofit.create(DocApi.class)
                .postDocPhrasesDelete(getHeaders(),request)
                .enqueue(
                        new MBaseResultListener<MBaseResult>(this,request, id) {
                            @Override
                            public Object getObject(Response<MBaseResult> response) {
                                return response.body();
                            }

                            // Success is reported as 98406 and failures as 98405.
                            @Override
                            public int getSuccessCode(int code) {
                                return super.getSuccessCode(98406);
                            }

                            @Override
                            public int getFailureCode(int code, String message) {
                                return super.getFailureCode(98405,message);
                            }
                        }
                );
    }
}
