/*
 * Retrofit service for the chat calls: listing messages, sending one, fetching the latest
 * conversation summary and recalling a message. Every method posts to "./", which resolves to the
 * base URL itself, so the request body rather than the path tells the calls apart. Headers are
 * passed in on each call.
 */
package mpat.net.manage.chat;

import java.util.Map;

import modulebase.net.res.MBaseResult;
import modulebase.net.res.MBaseResultObject;

import mpat.net.req.chat.ChatListReq;
import mpat.net.req.chat.ChatMsgBackReq;
import mpat.net.req.chat.ChatSendReq;
import mpat.net.req.chat.LastChatReq;
import mpat.net.res.chat.ChatRes;
import mpat.net.res.chat.FollowMessage;
import mpat.net.res.chat.FollowMessageVo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ChatApi {

    @POST("./")
    Call<ChatRes> postChatList(@HeaderMap Map<String, String> header, @Body ChatListReq req);
    @POST("./")
    Call<MBaseResultObject<FollowMessage>> postChatSend(@HeaderMap Map<String, String> header, @Body ChatSendReq req);
    @POST("./")
    Call<MBaseResultObject<FollowMessageVo>> postLastChat(@HeaderMap Map<String, String> header, @Body LastChatReq req);
    @POST("./")
    Call<MBaseResultObject<MBaseResult>> postChatMsgBack(@HeaderMap Map<String, String> header, @Body ChatMsgBackReq req);
}
