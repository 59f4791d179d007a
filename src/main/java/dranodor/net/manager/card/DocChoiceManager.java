/*
 * Sends a doctor-choice request for one doctor id. initRequest creates the DocCardReq with its
 * fixed service name and registers it, and setDocId supplies the doctor id before sending.
 * executeRequest posts it through ApiCard.chooseDocCard and hands back the body's obj.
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

public class DocChoiceManager extends MBaseAbstractManager {

    private DocCardReq cardRequest;

    public DocChoiceManager(RequestBack callBack) {
        super(callBack);
    }

    @Override
    protected void initRequest() {
        cardRequest = new DocCardReq();
        // The service name is set once here and never changed, so every send from this manager
        // uses it.
        cardRequest.service = "smarthos.user.doc.choice";
        setBaseReq(cardRequest);
    }

    public void setDocId(String docId) {
        cardRequest.docId = docId;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiCard.class)
                .chooseDocCard(getHeaders(), cardRequest).enqueue(
                new MBaseResultListener<MBaseResultObject<DocCardRes>>(this, cardRequest) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<DocCardRes>> response) {
                        return response.body().obj;
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        // Ignores the received code and passes 10 to the base listener's
                        // getSuccessCode, distinct from the 1 used by DocCradManager on the same
                        // base.
                        return super.getSuccessCode(10);
                    }

                    @Override
                    public int getFailureCode(int flag, String msg) {
                        // Likewise passes 11 instead of the received flag, while keeping the
                        // server message.
                        return super.getFailureCode(11, msg);
                    }
                }
        );
    }
}
