/*
 * Reports a reply click by sending the consult id and a reply count through ApiConsult.giveReply,
 * and passes back the Integer the server returns.
 */
package brirolin.net.manager;

import com.jalvalio.net.common.RequestBack;

import brirolin.net.req.ConsultGiveRelpyReq;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * describe:点击回复
 */
public class ConsultGiveReplyManager extends MBaseAbstractManager {
    private ConsultGiveRelpyReq req;

    public ConsultGiveReplyManager(RequestBack manager) {
        super(manager);
    }

    @Override
    protected void initRequest() {
        // The null check keeps one req across repeated initRequest calls, so a consultId and
        // giveReplyNumber set earlier stay in place until setGiveReply overwrites them.
        if (req == null) {
            req = new ConsultGiveRelpyReq();
        }
        setBaseReq(req);
    }

    /**
     * Writes only the id and the count; unlike most managers here, this class never assigns
     * req.service.
     */
    public void setGiveReply(String consultId, int giveReplyNumber) {
        req.consultId = consultId;
        req.giveReplyNumber = giveReplyNumber;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiConsult.class).giveReply(getHeaders(), req).enqueue(
                new MBaseResultListener<MBaseResultObject<Integer>>(this, req) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<Integer>> response) {
                        return response.body().obj;
                    }

                    // Fixed codes whatever errno is. getObject hands back the Integer payload.
                    @Override
                    public int getSuccessCode(int errno) {
                        return 54454;
                    }

                    @Override
                    public int getFailureCode(int errno, String failure) {
                        return 98772;
                    }
                });
    }
}
