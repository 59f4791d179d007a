/*
 * Declares the Retrofit calls that the consultation request managers use, one for each request
 * body type. Every method posts to "./", which Retrofit resolves against the base URL of the
 * Retrofit instance a manager receives, so all nine calls reach the same address. The server tells
 * them apart by the service string that each manager writes into the body. Each call takes the
 * caller's header map and a request body, and returns a Call whose response is wrapped in
 * MBaseResultObject. The managers enqueue that Call and take the payload from obj, from list or
 * from the whole body.
 */
package brirolin.net.manager;

import java.util.Map;

import brirolin.net.req.ArrangeTimeReq;
import brirolin.net.req.ConsultDetailsReq;
import brirolin.net.req.ConsultGiveRelpyReq;
import brirolin.net.req.ConsultMsgBackReq;
import brirolin.net.req.ConsultReplyHistoryReq;
import brirolin.net.req.ConsultReplyReq;
import brirolin.net.req.ConsultsReq;
import brirolin.net.req.ConsultsUnreadReq;
import brirolin.net.req.DictionaryReq;
import brirolin.net.res.consult.ConsultInfo;
import brirolin.net.res.consult.ConsultMessage;
import brirolin.net.res.consult.ConsultReplyRes;
import brirolin.net.res.consult.ConsultsRes;
import brirolin.net.res.consult.ConsultsUnreadRes;
import brirolin.net.res.consult.SysDictionary;

import modulebase.net.res.MBaseResult;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * consultDetails serves both the detail lookup and the grab, accept, refuse and complete actions;
 * only the service in the ConsultDetailsReq body differs between them.
 */
public interface ApiConsult {
    //我的会诊列表(咨询列表)
    @POST("./")
    Call<MBaseResultObject<ConsultsRes>> consults(@HeaderMap Map<String, String> headers,
                                                  @Body ConsultsReq req);

    //未处理的会诊数量
    @POST("./")
    Call<MBaseResultObject<ConsultsUnreadRes>> consultsUnread(@HeaderMap Map<String, String> headers,
                                                              @Body ConsultsUnreadReq req);

    //点击回复,更新会诊的回复次数
    @POST("./")
    Call<MBaseResultObject<Integer>> giveReply(@HeaderMap Map<String, String> headers,
                                               @Body ConsultGiveRelpyReq req);

    //按消息id提交的消息请求
    @POST("./")
    Call<MBaseResultObject<MBaseResult>> msgBack(@HeaderMap Map<String, String> headers,
                                                 @Body ConsultMsgBackReq req);

    //会诊详情及会诊业务(抢单,接受,拒绝,完成等)
    @POST("./")
    Call<MBaseResultObject<ConsultsRes>> consultDetails(@HeaderMap Map<String, String> headers,
                                                        @Body ConsultDetailsReq req);

    //字典码表查询,拒绝理由查询
    @POST("./")
    Call<MBaseResultObject<SysDictionary>> dictionary(@HeaderMap Map<String, String> headers,
                                                      @Body DictionaryReq req);

    //会诊回复消息列表--历史记录
    @POST("./")
    Call<MBaseResultObject<ConsultReplyRes>> replyHistory(@HeaderMap Map<String, String> headers,
                                                          @Body ConsultReplyHistoryReq req);

    //会诊回复消息
    @POST("./")
    Call<MBaseResultObject<ConsultMessage>> reply(@HeaderMap Map<String, String> headers,
                                                  @Body ConsultReplyReq req);

    //安排诊疗时间
    @POST("./")
    Call<MBaseResultObject<ConsultInfo>> arrangeTime(@HeaderMap Map<String, String> headers,
                                                     @Body ArrangeTimeReq req);
}
