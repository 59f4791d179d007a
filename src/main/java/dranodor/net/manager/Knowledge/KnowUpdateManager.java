/*
 * Adds, edits and deletes knowledge entries through the single KnowApi.editKnow call. One
 * KnowEditReq is built in initRequest and reused by every action. Each public action writes its
 * fields and a service name into it, then calls doRequest with a tag: "1" for insert, "2" for
 * modify, "3" for delete. executeRequest sends that request and returns the response's obj, a
 * DocKnowDateRes.
 */
package dranodor.net.manager.Knowledge;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.knowledge.KnowEditReq;
import dranodor.net.res.know.DocKnowDateRes;

import retrofit2.Response;
import retrofit2.Retrofit;

public class KnowUpdateManager extends MBaseAbstractManager {

    /**
     * Shared by all three actions, so fields set by an earlier call stay unless overwritten. For
     * example, deleteKnow leaves moduleId, knowTitle and description from a previous edit in
     * place.
     */
    KnowEditReq request;

    public KnowUpdateManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        request = new KnowEditReq();
        setBaseReq(request);
    }

    /**
     * 删除知识
     *
     * @param knowId
     */
    public void deleteKnow(String knowId) {
        // Only the service and id change; the service string is what makes the server delete
        // rather than edit.
        request.service = "smarthos.sns.knowledge.delete";
        request.id = knowId;
        // Nothing is sent before doRequest, so every field has to be written before this call.
        doRequest("3");
    }

    /**
     * 编辑知识
     *
     * @param knowId
     * @param moduleId
     * @param knowTitle
     * @param description
     */
    public void modifyKnow(String knowId, String moduleId, String knowTitle, String description) {
        request.id = knowId;
        request.moduleId = moduleId;
        request.knowTitle = knowTitle;
        request.description = description;
        request.service = "smarthos.sns.knowledge.modify";
        doRequest("2");
    }

    /**
     * 添加知识
     *
     * @param source
     * @param moduleId
     * @param knowTitle
     * @param description
     */
    public void insertKnow(String source, String moduleId, String knowTitle, String description) {
        // The new entry's source goes into knowUrl. No id is set, so an id left by an earlier
        // modify or delete on this manager is still in the request.
        request.knowUrl = source;
        request.moduleId = moduleId;
        request.knowTitle = knowTitle;
        request.description = description;
        request.description = description;
        request.service = "smarthos.sns.knowledge.insert";
        doRequest("1");
    }


    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(KnowApi.class)
                .editKnow(getHeaders(), request)
                .enqueue(new MBaseResultListener<MBaseResultObject<DocKnowDateRes>>(this, request, tag) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<DocKnowDateRes>> response) {
                        MBaseResultObject<DocKnowDateRes> resultBack = response.body();
                        // Only the obj payload reaches the caller, the same for all three actions.
                        return resultBack.obj;
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        // Success and failure report fixed codes regardless of the one passed in.
                        // The tag argument is handed to the listener here.
                        return 9028;
                    }

                    @Override
                    public int getFailureCode(int error, String errorMsg) {
                        // The fixed codes are identical for insert, modify and delete, so the
                        // codes alone do not tell the three apart.
                        return 9039;
                    }
                });
    }
}
