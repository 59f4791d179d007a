/*
 * Sends chat messages through ChatApi.postChatSend, either to one follow-up conversation or to
 * several at once. A prepare method picks the service name and the targets on the shared
 * ChatSendReq. sendMessage then fills in the content, type and duration and starts the request
 * with a sender id that reaches the listener. The reply's obj, a FollowMessage, is the result,
 * with success and failure codes 103 and 104.
 */
package mpat.net.manage.chat;

import com.jalvalio.net.common.RequestBack;

import java.util.List;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import mpat.net.req.chat.ChatSendReq;
import mpat.net.res.chat.FollowMessage;

import retrofit2.Response;
import retrofit2.Retrofit;

public class ChatSendManager extends MBaseAbstractManager {

    private ChatSendReq request;

    public ChatSendManager(RequestBack listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        request=new ChatSendReq();
        setBaseReq(request);
    }

    /**
     * Selects the single-send service. A followIdList left by an earlier prepareMassSend stays on
     * the request.
     */
    public void prepareSingleSend(String followId){
        request.service= "smarthos.follow.message.add";
        request.followId=followId;
    }

    /**
     * Selects the mass-send service. A followId left by an earlier prepareSingleSend stays on the
     * request.
     */
    public void prepareMassSend(List<String> followIdList){
        request.service= "smarthos.follow.message.mass.add";
        request.followIdList=followIdList;
    }

    /**
     * sendId becomes the id argument of executeRequest. It is handed to the listener so the reply can be
     * matched to its sender.
     */
    public void sendMessage(String type, String content, String sendId, String duration) {
        // The service and targets are not touched here, so the request goes out with whichever
        // prepare method ran last.
        request.msgContent=content;
        request.msgType=type;
        request.duration=duration;
        doRequest(sendId);
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String id) {
        retrofit.create(ChatApi.class)
                .postChatSend(getHeaders(),request)
                .enqueue(
                        new MBaseResultListener<MBaseResultObject<FollowMessage>>(this,baseReq, id) {
                            @Override
                            public Object getObject(Response<MBaseResultObject<FollowMessage>> response) {
                                // Only obj is read, so mass and single sends both yield one
                                // FollowMessage.
                                return response.body().obj;
                            }

                            @Override
                            public int getSuccessCode(int code) {
                                // Success is reported as 103 and failures as 104.
                                return super.getSuccessCode(103);
                            }

                            @Override
                            public int getFailureCode(int code, String message) {
                                return super.getFailureCode(104,message);
                            }
                        }
                );
    }
}
