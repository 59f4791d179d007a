/*
 * Loads one help article, either by id or by the USE_INFORM type, then unwraps the reply object
 * and reports it under code 800.
 */
package maccount.net.manager.help;

import com.jalvalio.net.common.RequestBack;

import maccount.net.req.help.HelpDetailsReq;
import maccount.net.res.help.HelpDetailsRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 描述:帮助详情，成功回 800 和 HelpDetailsRes
 */
public class HelpDetailsManager extends MBaseAbstractManager {
    private HelpDetailsReq request;

    public HelpDetailsManager(RequestBack back) {
        super(back);
    }

    @Override
    protected void initRequest() {
        request = new HelpDetailsReq();
        setBaseReq(request);
    }

    public void setDetailsId(String id) {
        // Each selector setter clears the other, so the request carries only the one chosen last.
        request.id = id;
        request.typeCode = null;
    }

    /**
     * 使用说明
     */
    public void setUseInformType() {
        request.id = null;
        request.typeCode = "USE_INFORM";
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiHelp.class).postHelpDetails(getHeaders(), request)
                .enqueue(new MBaseResultListener<MBaseResultObject<HelpDetailsRes>>(this, request, tag) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<HelpDetailsRes>> response) {
                        // Passes only the obj part of the reply to the callback, and passes null
                        // through when the reply has no obj.
                        return response.body().obj;
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        // Forces code 800 whatever code the base listener passes in.
                        return 800;
                    }
                });
    }
}
