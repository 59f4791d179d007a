/*
 * Fetches a paged list of help entries of type ABOUT or GUIDE and hands the callback the reply's
 * list rather than its single object.
 */
package maccount.net.manager.help;

import com.jalvalio.net.common.RequestBack;

import maccount.net.req.help.HelpReq;
import maccount.net.res.help.HelpRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 描述:关于、就诊指南列表，成功回 300 和 List&lt;HelpRes&gt;
 */
public class HelpManager extends MBaseAbstractManager {
    private HelpReq request;

    public HelpManager(RequestBack back) {
        super(back);
    }

    @Override
    protected void initRequest() {
        request = new HelpReq();
        setBaseReq(request);
    }

    public void setAboutType() {
        // If neither setter is called, typeCode stays null and no type is set on the request.
        request.typeCode = "ABOUT";
    }

    public void setGuideType() {
        request.typeCode = "GUIDE";
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiHelp.class).postHelps(getHeaders(), request)
                .enqueue(new MBaseResultListener<MBaseResultObject<HelpRes>>(this, request, tag) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<HelpRes>> response) {
                        // Returns the list field, so a reply with no list gives the callback null.
                        return response.body().list;
                    }
                });
    }
}
