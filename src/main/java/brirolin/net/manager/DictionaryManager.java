/*
 * Fetches the refusal reasons dictionary through ApiConsult.dictionary and hands back the list
 * from the response body. It reports 89843 on success and 97247 on failure whatever errno is.
 */
package brirolin.net.manager;

import com.jalvalio.net.common.RequestBack;

import brirolin.net.req.DictionaryReq;
import brirolin.net.res.consult.SysDictionary;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * describe:拒绝理由
 */
public class DictionaryManager extends MBaseAbstractManager {
    private DictionaryReq req;

    public DictionaryManager(RequestBack manager) {
        super(manager);
    }

    @Override
    protected void initRequest() {
        req = new DictionaryReq();
        setBaseReq(req);
        // Because this is called from initRequest, every new body already carries the dictionary
        // name, and a caller does not need to call setDicName before sending.
        setDicName();
    }

    /**
     * 这里是拒绝理由
     */
    public void setDicName() {
        req.dicName = "拒绝理由";
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiConsult.class).dictionary(getHeaders(), req)
                .enqueue(
                        new MBaseResultListener<MBaseResultObject<SysDictionary>>(this, req) {
                            @Override
                            public Object getObject(Response<MBaseResultObject<SysDictionary>> response) {
                                // Reads the list field, not obj, so the result is the response
                                // list rather than a single SysDictionary.
                                return response.body().list;
                            }

                            @Override
                            public int getSuccessCode(int errno) {
                                return 89843;
                            }

                            @Override
                            public int getFailureCode(int errno, String failure) {
                                return 97247;
                            }
                        });
    }
}
