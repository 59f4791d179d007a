/*
 * Loads a consultation's past reply messages page by page through ApiConsult.replyHistory. The
 * page data from each response is stored on this paging manager before the message list is
 * returned, so the paging state held by the base class follows the latest response.
 */
package brirolin.net.manager;

import com.jalvalio.net.common.RequestBack;

import brirolin.net.req.ConsultReplyHistoryReq;
import brirolin.net.res.consult.ConsultReplyRes;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * describe:会诊回复历史消息
 */
public class ConsultReplyHistoryManager extends MBaseAbstractPageManager {
    private ConsultReplyHistoryReq req;

    public ConsultReplyHistoryManager(RequestBack manager) {
        super(manager);
    }

    @Override
    protected void initRequest() {
        // The body survives repeated initRequest calls, so the consult id and service set by
        // loadHistory carry over when initRequest runs again for a later page.
        if (req == null) {
            req = new ConsultReplyHistoryReq();
        }
        setBaseReq(req);
    }

    /**
     * 历史回复消息
     */
    public void loadHistory(String id) {
        req.consultId = id;
        req.service = "smarthos.consult.message.list.page";
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiConsult.class).replyHistory(getHeaders(), req).enqueue(
                new MBaseResultListener<MBaseResultObject<ConsultReplyRes>>(this, req) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<ConsultReplyRes>> response) {
                        MBaseResultObject result = response.body();
                        // setPage must run here, before the list is returned, because this is the
                        // only place in this class that records the page info from the server.
                        ConsultReplyHistoryManager.this.setPage(result.page);
                        return result.list;
                    }

                    @Override
                    public int getSuccessCode(int errno) {
                        return 705;
                    }

                    @Override
                    public int getFailureCode(int errno, String failure) {
                        return 706;
                    }
                });
    }
}
