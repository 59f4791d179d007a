/*
 * Builds and sends a request that issues a doctor's notice. initRequest creates the request and
 * registers it as the base request. Then submitCommentNotice or submitRestNotice fills in its
 * service name and fields, and executeRequest posts it through ApiDoc.issueDocNotice. The listener
 * passes on the response's obj and reports the fixed codes 609 on success and 608 on failure.
 */
package dranodor.net.manager.notice;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.ApiDoc;
import dranodor.net.req.notice.DocNoticeIssueReq;
import dranodor.net.res.doc.DocNoticeDetails;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 医生发布公告
 */
public class DocNoticeIssueManager extends MBaseAbstractManager {
    private DocNoticeIssueReq issueReq;

    public DocNoticeIssueManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        // A fresh request is made on each call, so fields set before it are dropped; issueReq
        // stays null until this runs, so the submit methods must come after it.
        issueReq = new DocNoticeIssueReq();
        setBaseReq(issueReq);
    }

    public void submitCommentNotice(String content) {
        issueReq.service = "smarthos.user.doc.commnotice.insert";
        issueReq.content = content;
        issueReq.noticeType = "DOC_NOT";
    }

    /**
     * A rest notice also carries start and end dates and a push flag. submitCommentNotice does not
     * touch these three fields, so on a reused request they keep whatever was set before.
     */
    public void submitRestNotice(String content, String noticeStartDate, String noticeEndDate, boolean isPush) {
        issueReq.service = "smarthos.user.doc.restnotice.insert";
        issueReq.content = content;
        issueReq.noticeType = "REST_NOT";
        issueReq.noticeStartDate = noticeStartDate;
        issueReq.noticeEndDate = noticeEndDate;
        issueReq.isPush = isPush;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiDoc.class).issueDocNotice(getHeaders(), issueReq).enqueue(new MBaseResultListener<MBaseResultObject<DocNoticeDetails>>(this, issueReq) {

            @Override
            public Object getObject(Response<MBaseResultObject<DocNoticeDetails>> response) {
                return response.body().obj;
            }

            @Override
            public int getSuccessCode(int code) {
                // The incoming code is ignored and 609 is always passed on.
                return super.getSuccessCode(609);
            }

            @Override
            public int getFailureCode(int code, String toast) {
                // 608 likewise replaces the incoming code, while the toast is passed through
                // unchanged.
                return super.getFailureCode(608, toast);
            }
        });
    }
}
