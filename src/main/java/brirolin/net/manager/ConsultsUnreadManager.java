/*
 * Asks the server how many consultations of one type still need handling and stores the counts in
 * MsgDBManager. A type setter picks ONE2ONEPIC, VIDEO or CONTINUATION_CONSULT, and doRequest sends
 * at most one request at a time. getObject parses the counts and saves those that belong to the
 * chosen type, and getSuccessCode also writes -3 to the matching count in MsgDBManager. The
 * requesting flag ties doRequest to the listener: it is set before sending and cleared in the
 * success and failure code callbacks.
 */
package brirolin.net.manager;

import com.library.baseui.utile.other.NumberUtile;
import com.jalvalio.net.common.RequestBack;

import brirolin.net.req.ConsultsUnreadReq;
import brirolin.net.res.consult.ConsultsUnreadRes;

import modulebase.db.msg.MsgDBManager;
import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * describe:未处理的会诊数量
 */
public class ConsultsUnreadManager extends MBaseAbstractManager {
    /**
     * Created lazily by getInstance with a null RequestBack; other code can still build separate
     * instances through the public constructor.
     */
    private static ConsultsUnreadManager instance;
    private ConsultsUnreadReq req;
    private boolean requesting;

    public ConsultsUnreadManager(RequestBack manager) {
        super(manager);
    }

    @Override
    protected void initRequest() {
        req = new ConsultsUnreadReq();
        // The service is fixed here once for each body, and only consultInfoType varies; the type
        // setters must run after initRequest.
        req.service = "smarthos.consult.nohandle.count";
        setBaseReq(req);
    }

    public static ConsultsUnreadManager getInstance() {
        if (instance == null) {
            instance = new ConsultsUnreadManager(null);
        }
        return instance;
    }

    //直接设置值
    public void setOneToOneType() {
        req.consultInfoType = "ONE2ONEPIC";
    }

    public void setVideoType() {
        req.consultInfoType = "VIDEO";
    }

    public void setContinuationType() {
        req.consultInfoType = "CONTINUATION_CONSULT";
    }

    //请求未结束时不重复请求
    @Override
    public void doRequest(String url) {
        // A call made while the previous request is pending is dropped, not queued, and nothing
        // resends it when the first request finishes.
        if (requesting) {
            return;
        }
        requesting = true;
        super.doRequest(url);
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiConsult.class).consultsUnread(getHeaders(), req).enqueue(
                new MBaseResultListener<MBaseResultObject<ConsultsUnreadRes>>(this, req) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<ConsultsUnreadRes>> response) {
                        ConsultsUnreadRes result = response.body().obj;
                        // NumberUtile.toInt is given 0 as the fallback for each count field.
                        int newConsultCount = NumberUtile.toInt(result.noHandleConsultCount, 0);
                        // If consultInfoType was never set or holds another value, no branch saves
                        // anything, but the parsed result is still returned.
                        if ("ONE2ONEPIC".equals(ConsultsUnreadManager.this.req.consultInfoType)) {
                            MsgDBManager.saveOneToOneCount(newConsultCount,
                                    NumberUtile.toInt(result.alreadyReplyConsultCount, 0),
                                    NumberUtile.toInt(result.noHandleDeptConsultCount, 0));
                        } else if ("VIDEO".equals(ConsultsUnreadManager.this.req.consultInfoType)) {
                            int doc = NumberUtile.toInt(result.endConsultMsgCount, 0);
                            int patient = NumberUtile.toInt(result.goingConsultMsgCount, 0);
                            // saveVideoCount takes the new count first, then goingConsultMsgCount
                            // as patient, then endConsultMsgCount as doc.
                            MsgDBManager.saveVideoCount(newConsultCount, patient, doc);
                        } else if ("CONTINUATION_CONSULT".equals(ConsultsUnreadManager.this.req.consultInfoType)) {
                            MsgDBManager.saveContinuationCount(newConsultCount,
                                    NumberUtile.toInt(result.noRecipeConsultCount, 0));
                        }
                        return result;
                    }

                    @Override
                    public int getFailureCode(int errno, String failure) {
                        // Clearing the flag here and in getSuccessCode is what lets the next
                        // doRequest through.
                        ConsultsUnreadManager.this.requesting = false;
                        return super.getFailureCode(errno, failure);
                    }

                    @Override
                    public int getSuccessCode(int errno) {
                        ConsultsUnreadManager.this.requesting = false;
                        if ("ONE2ONEPIC".equals(ConsultsUnreadManager.this.req.consultInfoType)) {
                            MsgDBManager.setConsultCount(-3);
                        } else if ("VIDEO".equals(ConsultsUnreadManager.this.req.consultInfoType)) {
                            MsgDBManager.setVideoCount(-3);
                        } else if ("CONTINUATION_CONSULT".equals(ConsultsUnreadManager.this.req.consultInfoType)) {
                            MsgDBManager.setConsultCount(-3);
                        }
                        return super.getSuccessCode(errno);
                    }
                });
    }
}
