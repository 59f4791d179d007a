/*
 * Adds or edits a common phrase through the single DocApi.postDocPhrasesAdd call, and the service
 * name on the request decides which one. prepareAdd or prepareModify fills the shared
 * DocPhrasesAddReq before the request is started, and the reply's obj becomes the result. Codes
 * for success and failure come from the base listener unchanged.
 */
package mpat.net.manage.language;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.language.SysDocPhrases;

import mpat.net.req.language.DocPhrasesAddReq;

import retrofit2.Response;
import retrofit2.Retrofit;

//新增常用语
public class DocPhrasesAddManager extends MBaseAbstractManager {


    DocPhrasesAddReq request;

    public DocPhrasesAddManager(RequestBack listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        request=new DocPhrasesAddReq();
        setBaseReq(request);
    }

    public void prepareAdd(String content) {
        request.content=content;
        // The id is cleared so that an id left by an earlier prepareModify is not sent along with
        // a new phrase.
        request.id=null;
        request.service= "smarthos.user.docphrases.add";
    }

    public void prepareModify(String id, String content) {
        // This uses the same request object as prepareAdd; here id names the phrase to change.
        request.service= "smarthos.user.docphrases.modify";
        request.id=id;
        request.content=content;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(DocApi.class)
                .postDocPhrasesAdd(getHeaders(),request)
                .enqueue(
                        new MBaseResultListener<MBaseResultObject<SysDocPhrases>>(this,request) {
                            // Only getObject is overridden, so failures and errors use the base
                            // handler's codes.
                            @Override
                            public Object getObject(Response<MBaseResultObject<SysDocPhrases>> response) {
                                return response.body().obj;
                            }
                        }
                );
    }
}
