/*
 * Sends a message-recall request through ChatApi.postChatMsgBack. The message id sent is whatever
 * setMessageId last stored on the ChatMsgBackReq created in initRequest. The whole response body
 * is handed on as the result, and outcomes are reported as the fixed codes 9023 and 9024, whatever
 * code the base handler would have produced.
 */
package mpat.net.manage.chat;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResult;
import modulebase.net.res.MBaseResultObject;

import mpat.net.req.chat.ChatMsgBackReq;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 撤回聊天消息
 */
public class ChatMsgBackManager extends MBaseAbstractManager {

    private ChatMsgBackReq request;

    public ChatMsgBackManager(RequestBack listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        request=new ChatMsgBackReq();
        setBaseReq(request);
    }

    public void setMessageId(String messageId) {
        // Only this setter writes messageId in this class, so it must run before the request is
        // started.
        request.messageId=messageId;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ChatApi.class)
                .postChatMsgBack(getHeaders(),request)
                .enqueue(
                        new MBaseResultListener<MBaseResultObject<MBaseResult>>(this,request) {
                            @Override
                            public Object getObject(Response<MBaseResultObject<MBaseResult>> response) {
                                // This returns the whole body, not its obj or list field.
                                return response.body();
                            }

                            // Both handlers return fixed codes (9023 success, 9024 failure) without
                            // calling the base handlers, so base handling is skipped.
                            @Override
                            public int getSuccessCode(int code) {
                                return 9023;
                            }

                            @Override
                            public int getFailureCode(int code, String message) {
                                return 9024;
                            }
                        }
                );
    }
}
