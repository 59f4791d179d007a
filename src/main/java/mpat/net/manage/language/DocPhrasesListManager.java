/*
 * Loads the doctor's common phrases through DocApi.postDocPhrasesList as a paged manager. The
 * DocPhrasesListReq is created once in initRequest, and this class exposes no setter for it. The
 * body's list field is the result.
 */
package mpat.net.manage.language;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.language.SysDocPhrases;

import mpat.net.req.language.DocPhrasesListReq;

import retrofit2.Response;
import retrofit2.Retrofit;

//查询常用语
public class DocPhrasesListManager extends MBaseAbstractPageManager {

    /**
     * This field is package-private and is only assigned in initRequest.
     */
    DocPhrasesListReq request;

    public DocPhrasesListManager(RequestBack listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        request=new DocPhrasesListReq();
        setBaseReq(request);
    }


    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(DocApi.class)
                .postDocPhrasesList(getHeaders(),request)
                .enqueue(
                        new MBaseResultListener<MBaseResultObject<SysDocPhrases>>(this,request) {
                            @Override
                            public Object getObject(Response<MBaseResultObject<SysDocPhrases>> response) {
                                // This reads list. Unlike ChatListManager, no page data from the
                                // response is handed back with setPage.
                                return response.body().list;
                            }

                            // Success is reported as 7846 and failures as 7845. These
                            // differ from the sort and delete codes, so listeners can tell the
                            // calls apart.
                            @Override
                            public int getSuccessCode(int code) {
                                return super.getSuccessCode(7846);
                            }

                            @Override
                            public int getFailureCode(int code, String message) {
                                return super.getFailureCode(7845,message);
                            }
                        }
                );
    }
}
