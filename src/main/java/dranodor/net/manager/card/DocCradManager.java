/*
 * Fetches the specialist card for one doctor id. initRequest creates the DocCardReq with the fixed
 * card-get service and registers it as the base request, and setDocId fills the id. executeRequest
 * posts it via ApiCard.fetchDocCard and returns the body's obj to the listener.
 */
package dranodor.net.manager.card;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.card.DocCardReq;
import dranodor.net.res.card.DocCardRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能:专科名片
 */

public class DocCradManager extends MBaseAbstractManager {

    /**
     * Package-visible and reused for every send; the doc id persists until setDocId replaces it.
     */
    DocCardReq cardRequest;

    public DocCradManager(RequestBack callBack) {
        super(callBack);
    }

    @Override
    protected void initRequest() {
        cardRequest = new DocCardReq();
        cardRequest.service = "smarthos.user.doc.card.get";
        setBaseReq(cardRequest);
    }

    public void setDocId(String docId) {
        cardRequest.docId = docId;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiCard.class)
                .fetchDocCard(getHeaders(), cardRequest).enqueue(
                new MBaseResultListener<MBaseResultObject<DocCardRes>>(this, cardRequest) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<DocCardRes>> response) {
                        return response.body().obj;
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        // Replaces the received code with 1 before the base listener handles it,
                        // while DocChoiceManager uses 10 and 11 on the same base.
                        return super.getSuccessCode(1);
                    }

                    @Override
                    public int getFailureCode(int flag, String msg) {
                        // Passes 2 as the flag but keeps the server message.
                        return super.getFailureCode(2, msg);
                    }
                }
        );
    }
}
