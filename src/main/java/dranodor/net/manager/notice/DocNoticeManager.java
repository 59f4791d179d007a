package dranodor.net.manager.notice;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.ApiDoc;
import dranodor.net.req.notice.DocNoticeReq;
import dranodor.net.res.doc.DocNoticeRes;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DocNoticeManager extends MBaseAbstractManager {
    private DocNoticeReq docNoticeReq;

    public DocNoticeManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        // The request is built once and then kept, so a docId set earlier survives a later initRequest
        // call.
        if (docNoticeReq == null) {
            docNoticeReq = new DocNoticeReq();
            setBaseReq(docNoticeReq);
        }
    }

    /**
     * Only valid once initRequest has created the request. Before that docNoticeReq is null and this
     * throws NullPointerException.
     */
    public void setDocId(String docId) {
        docNoticeReq.docId = docId;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiDoc.class).getDocNotice(getHeaders(), docNoticeReq).enqueue(new MBaseResultListener<MBaseResultObject<DocNoticeRes>>(this, docNoticeReq) {

            @Override
            public Object getObject(Response<MBaseResultObject<DocNoticeRes>> response) {
                return response.body().obj;
            }

            @Override
            public int getSuccessCode(int code) {
                // Fixed codes 709 and 708 replace the server code for success and failure.
                return super.getSuccessCode(709);
            }

            @Override
            public int getFailureCode(int code, String toast) {
                return super.getFailureCode(708, toast);
            }
        });
    }
}
