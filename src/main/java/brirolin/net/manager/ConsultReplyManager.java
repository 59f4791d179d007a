/*
 * Sends a consultation reply message through ApiConsult.reply and returns the ConsultMessage the
 * server sends back. setServiceByType picks the endpoint from the consultation type, and setReply
 * fills in the content. Both write into the body created by initRequest, so both must run after it
 * and before the request is sent.
 */
package brirolin.net.manager;

import android.text.TextUtils;

import com.jalvalio.net.common.RequestBack;

import brirolin.net.req.ConsultReplyReq;
import brirolin.net.res.consult.ConsultMessage;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * describe:回复消息
 */
public class ConsultReplyManager extends MBaseAbstractManager {

    private ConsultReplyReq req;

    public ConsultReplyManager(RequestBack manager) {
        super(manager);
    }

    @Override
    protected void initRequest() {
        req = new ConsultReplyReq();
        setBaseReq(req);
    }

    /**
     * Example: VIDEO or ONE2ONEPIC selects the one-to-one reply service, and PLATFORMPIC selects
     * the platform one. Any other type, including null, leaves req.service as it was.
     */
    public void setServiceByType(String type) {
        //复诊[CONTINUATION_CONSULT]，一对一图文[ONE2ONEPIC]，视频[VIDEO]共用一个回复接口，平台图文[PLATFORMPIC]单独一个
        if ("CONTINUATION_CONSULT".equals(type) || "ONE2ONEPIC".equals(type) || "VIDEO".equals(type)) {
            req.service = "smarthos.consult.one2one.pic.reply";
        }
        if ("PLATFORMPIC".equals(type)) {
            req.service = "smarthos.consult.platform.pic.reply";
        }
    }

    /**
     * 【回复消息】<br>
     */
    public void setReply(String consultId, String content, String type, String time) {
        // Here type is the reply content type, not the consultation type passed to
        // setServiceByType.
        req.replyContent = content;
        req.replyContentType = type;
        req.duration = time;
        // A null or empty consultId keeps whatever id req already holds instead of overwriting it.
        if (!TextUtils.isEmpty(consultId)) {
            req.consultId = consultId;
        }
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiConsult.class).reply(getHeaders(), req).enqueue(
                new MBaseResultListener<MBaseResultObject<ConsultMessage>>(this, req, tag) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<ConsultMessage>> response) {
                        return response.body().obj;
                    }

                    // 703 on success and 704 on failure regardless of errno. This listener, unlike
                    // most here, also receives tag.
                    @Override
                    public int getSuccessCode(int errno) {
                        return 703;
                    }

                    @Override
                    public int getFailureCode(int errno, String failure) {
                        return 704;
                    }
                });
    }
}
