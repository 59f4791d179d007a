/*
 * Loads pages of chat messages for one follow-up conversation through ChatApi.postChatList, as a
 * paged manager. setFollowId resets paging and then sets the conversation on the shared
 * ChatListReq. Each response's page field is handed to setPage before the ChatRes is returned as
 * the result, so the base class's paging state follows what the server reported.
 */
package mpat.net.manage.chat;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;

import mpat.net.req.chat.ChatListReq;
import mpat.net.res.chat.ChatRes;

import retrofit2.Response;
import retrofit2.Retrofit;

public class ChatListManager extends MBaseAbstractPageManager {
    private ChatListReq request;

    public ChatListManager(RequestBack listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        request=new ChatListReq();
        setBaseReq(request);
    }

    public void setFollowId(String followId){
        // Paging is reset before the id changes, so a new followId is not requested with the page
        // state left from the previous conversation.
        resetPage();
        request.followId=followId;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ChatApi.class)
                .postChatList(getHeaders(),request)
                .enqueue(
                        new MBaseResultListener<ChatRes>(this,baseReq) {
                            @Override
                            public Object getObject(Response<ChatRes> response) {
                                 ChatRes res=response.body();
                                 // The page info is stored on the manager before the result is
                                 // handed on to the listener.
                                 ChatListManager.this.setPage(res.page);
                                return res;
                            }

                            // Success is reported as 100 and failures as 101. Listeners
                            // tell this manager apart by these codes.
                            @Override
                            public int getSuccessCode(int code) {
                                return super.getSuccessCode(100);
                            }

                            @Override
                            public int getFailureCode(int code, String message) {
                                return super.getFailureCode(101,message);
                            }
                        }
                );
    }
}
