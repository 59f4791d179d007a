/*
 * Sends a new order for the common phrases through DocApi.postDocPhrasesSort, as a list of phrase
 * ids. setPhrasesIdList stores the list on the request created in initRequest. The whole
 * MBaseResult body is the result, with codes 78406 and 78405.
 */
package mpat.net.manage.language;

import com.jalvalio.net.common.RequestBack;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResult;

import mpat.net.req.language.DocPhrasesSortReq;

import retrofit2.Response;
import retrofit2.Retrofit;

//排序常用语
public class DocPhrasesSortManager extends MBaseAbstractManager {

    /**
     * The field is public, so callers can also set request fields directly rather than through
     * setPhrasesIdList.
     */
    public DocPhrasesSortReq request;

    public DocPhrasesSortManager(RequestBack listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        request=new DocPhrasesSortReq();
        setBaseReq(request);
    }

    public void setPhrasesIdList(List<String> phrasesIdList) {
        // A null list becomes an empty list, so after this call the request never holds null, and
        // an empty list is sent as it is.
        if(phrasesIdList==null){
            phrasesIdList=new ArrayList<>();
        }
        // The caller's list is stored by reference, not copied, so changes made to it before the
        // request is sent are included.
        request.phrasesIdList=phrasesIdList;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(DocApi.class)
                .postDocPhrasesSort(getHeaders(),request)
                .enqueue(
                        new MBaseResultListener<MBaseResult>(this,request) {
                            @Override
                            public Object getObject(Response<MBaseResult> response) {
                                return response.body();
                            }

                            // Success is reported as 78406 and failures as 78405.
                            @Override
                            public int getSuccessCode(int code) {
                                return super.getSuccessCode(78406);
                            }

                            @Override
                            public int getFailureCode(int code, String message) {
                                return super.getFailureCode(78405,message);
                            }
                        }
                );
    }
}
