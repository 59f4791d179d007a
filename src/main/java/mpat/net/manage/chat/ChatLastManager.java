/*
 * Fetches the current chat summary through ChatApi.postLastChat, using one LastChatReq created in
 * initRequest and registered with setBaseReq. The listener hands on the body's list field as the
 * result, and reports success as code 500 and failure as 501.
 */
package mpat.net.manage.chat;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import mpat.net.req.chat.LastChatReq;
import mpat.net.res.chat.FollowMessageVo;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 查询当前聊天记录
 */
public class ChatLastManager extends MBaseAbstractManager {

    private LastChatReq request;

    public ChatLastManager(RequestBack listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        request=new LastChatReq();
        setBaseReq(request);
    }



    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ChatApi.class)
                .postLastChat(getHeaders(),request)
                .enqueue(
                        new MBaseResultListener<MBaseResultObject<FollowMessageVo>>(this,request) {
                            @Override
                            public Object getObject(Response<MBaseResultObject<FollowMessageVo>> response) {
                                // This reads the list field of the body, not obj.
                                return response.body().list;
                            }

                            @Override
                            public int getSuccessCode(int code) {
                                // This returns 500 directly without calling super.getSuccessCode,
                                // unlike the failure path, which passes 501 through the base
                                // handler.
                                return 500;
                            }

                            @Override
                            public int getFailureCode(int code, String message) {
                                return super.getFailureCode(501,message);
                            }
                        }
                );
    }

}
