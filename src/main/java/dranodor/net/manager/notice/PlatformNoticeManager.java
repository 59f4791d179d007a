/*
 * Fetches the system notice list. initRequest creates the request only once but registers it as
 * the base request on every call. executeRequest then posts it through ApiNotice.getNoticeList and
 * hands the response's list field to the listener.
 */
package dranodor.net.manager.notice;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.InformationNews;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.notice.PlatformNoticeReq;

import retrofit2.Response;
import retrofit2.Retrofit;

public class PlatformNoticeManager extends MBaseAbstractManager {
    // 系统公告列表
    private PlatformNoticeReq noticeReq;

    public PlatformNoticeManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        // Because the request is kept across calls, any fields already set on it carry over.
        if (noticeReq == null) {
            noticeReq = new PlatformNoticeReq();
        }
        setBaseReq(noticeReq);
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiNotice.class).getNoticeList(getHeaders(), noticeReq).enqueue(new MBaseResultListener<MBaseResultObject<InformationNews>>(this, noticeReq) {

            @Override
            public Object getObject(Response<MBaseResultObject<InformationNews>> response) {
                // With no success or failure code overrides, the base listener's own codes are
                // reported.
                return response.body().list;
            }
        });
    }
}
