package dranodor.net.manager.setting;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.ApiDoc;
import dranodor.net.req.setting.DocServeReq;
import dranodor.net.res.setting.SettingDocServe;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Loads a doctor's service settings; returns only the obj payload of the response wrapper.
 */
public class DocServeManager extends MBaseAbstractManager {
    private DocServeReq serveReq;

    public DocServeManager(RequestBack back) {
        super(back);
    }

    @Override
    protected void initRequest() {
        // The request is created once and then reused, so a docId set before a later initRequest call
        // is kept.
        if (serveReq == null) {
            serveReq = new DocServeReq();
        }
        setBaseReq(serveReq);
    }

    /**
     * 设置医生id
     * @param id 医生id
     */
    public void setDocId(String id) {
        // Needs initRequest to have run first; before that serveReq is null and this throws
        // NullPointerException.
        serveReq.docId = id;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiDoc.class).getDocServe(getHeaders(), serveReq).enqueue(new MBaseResultListener<MBaseResultObject<SettingDocServe>>(this,serveReq){
            @Override
            public Object getObject(Response<MBaseResultObject<SettingDocServe>> response) {
                return response.body().obj;
            }
        });
    }
}
