/*
 * Sends a doctor-setting request through the getDocSetting endpoint and reports the returned
 * SettingServeState. initRequest creates setReq only once and registers it as the base request, so
 * values already written into the public setReq stay through later init calls. executeRequest then
 * posts setReq and reports success under code 5002.
 */
package dranodor.net.manager.setting;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.ApiDoc;
import dranodor.net.req.setting.DocSettingReq;
import dranodor.net.res.setting.SettingServeState;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DocSettingConsultNumManager extends MBaseAbstractManager {
    public DocSettingReq setReq;

    @Override
    protected void initRequest() {
        if (setReq == null) {
            setReq = new DocSettingReq();
        }
        setBaseReq(setReq);
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiDoc.class).getDocSetting(getHeaders(), setReq).enqueue(new MBaseResultListener<MBaseResultObject<SettingServeState>>(this,setReq,tag){
            @Override
            public Object getObject(Response<MBaseResultObject<SettingServeState>> response) {
                return response.body().obj;
            }

            @Override
            public int getFailureCode(int errCode, String msg) {
                // The received errCode is discarded, and the base failure handling always gets
                // 5011 with the server message.
                return super.getFailureCode(5011, msg);
            }

            @Override
            public int getSuccessCode(int code) {
                return 5002;
            }
        });
    }

    /**
     * Protected, with a null RequestBack passed to the base, so only subclasses or same-package
     * code can create this manager.
     */
    protected DocSettingConsultNumManager() {
        super(null);
    }
}
