/*
 * Posts a message id back to the server through ApiConsult.msgBack and reports a fixed code pair:
 * 9023 on success and 9024 on failure.
 */
package brirolin.net.manager;

import com.jalvalio.net.common.RequestBack;

import brirolin.net.req.ConsultMsgBackReq;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResult;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * describe:按消息id提交的消息请求
 */
public class ConsultMsgBackManager extends MBaseAbstractManager {
    private ConsultMsgBackReq req;

    public ConsultMsgBackManager(RequestBack manager) {
        super(manager);
    }

    @Override
    protected void initRequest() {
        req = new ConsultMsgBackReq();
        setBaseReq(req);
    }

    /**
     * messageId 消息的id
     */
    public void setMessageId(String msgId) {
        // Only messageId is written; this class assigns no service name, and initRequest starts
        // each request from a new body.
        req.messageId = msgId;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiConsult.class).msgBack(getHeaders(), req).enqueue(
                new MBaseResultListener<MBaseResultObject<MBaseResult>>(this, req) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<MBaseResult>> response) {
                        // Returns the whole response body rather than its obj field, so the
                        // listener receives the MBaseResultObject wrapper itself.
                        return response.body();
                    }

                    @Override
                    public int getSuccessCode(int errno) {
                        return 9023;
                    }

                    @Override
                    public int getFailureCode(int errno, String failure) {
                        return 9024;
                    }
                });
    }
}
