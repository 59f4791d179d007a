/*
 * Marks a knowledge entry as liked or read through KnowApi.markKnowledge and announces the change.
 * Both actions reuse one KnowledgeMarkReq, set its service and the matching id field, and encode
 * the action in the request tag. On success the listener decodes the tag and posts a KnowEvent on
 * the default EventBus naming the card, list and detail activities. A lazily created shared
 * instance is built with a null RequestBack.
 */
package dranodor.net.manager.Knowledge;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResult;

import dranodor.net.req.knowledge.KnowledgeMarkReq;
import dranodor.ui.activity.card.MDocCardActivity;
import dranodor.ui.activity.know.KnowDetailActivity;
import dranodor.ui.activity.know.KnowsActivity;
import dranodor.ui.event.KnowEvent;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;
import retrofit2.Retrofit;

public class KnowledgeLikeManager extends MBaseAbstractPageManager {

    private static KnowledgeLikeManager instance;

    public static KnowledgeLikeManager getInstance(){
        // Created on the first call and returned on every later one, so all getInstance callers
        // share one request object and whatever fields it last held.
        if(instance==null) instance = new KnowledgeLikeManager(null);
        return instance;
    }

    private KnowledgeMarkReq request;

    public KnowledgeLikeManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        request = new KnowledgeMarkReq();
        setBaseReq(request);
    }

    /**
     * 点赞
     *
     * @param knowledgeId
     */
    public void likeKnowledge(String knowledgeId) {
        request.service = "smarthos.sns.knowledge.likes";
        request.knowledgeId = knowledgeId;
        // Likes send the id as knowledgeId and clear id, the reverse of markReadNum, so a value
        // from the other action does not linger.
        request.id = null;
        // The tag is the id plus "-1" for a like or "-2" for a read, e.g. "42-1". getSuccessCode
        // splits it back apart.
        doRequest(knowledgeId + "-1");
    }

    /**
     * 已阅读
     *
     * @param knowledgeId
     */
    public void markReadNum(String knowledgeId) {
        request.service = "smarthos.sns.knowledge.readnum";
        request.id = knowledgeId;
        // Clears knowledgeId for the same reason likeKnowledge clears id.
        request.knowledgeId = null;
        doRequest(knowledgeId + "-2");
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(KnowApi.class)
                .markKnowledge(getHeaders(), request)
                .enqueue(new MBaseResultListener<MBaseResult>(this, request, tag) {
                    @Override
                    public Object getObject(Response<MBaseResult> response) {
                        // The bare result is returned; neither action parses a payload.
                        return response.body();
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        // tag is "<id>-1" for a like, "<id>-2" for a read mark
                        String[] parts = tag.split("-");
                        // A like tagged "42-1" splits into ["42","1"] and posts type 0 for id 42.
                        // A read tagged "42-2" posts type 1 for the same id.
                        if ("1".equals(parts[1])) {
                            postKnowEvent(parts[0],0,0,0);
                        }
                        if ("2".equals(parts[1])) {
                            postKnowEvent(parts[0], 1, 0, 0);
                        }
                        // Unlike the other managers, the code received is returned unchanged for
                        // both actions.
                        return code;
                    }
                });
    }

    /**
     * Both callers pass 0 for position and count, so receivers get only the id and the type: 0 for
     * a like, 1 for a read.
     */
    private void postKnowEvent(String dateId, int type, int position, int count) {
        KnowEvent event = new KnowEvent();
        event.type = type;
        event.dateId = dateId;
        event.position = position;
        event.count = count;
        // Names the three activity classes the event is addressed to; the event is then posted on
        // the process-wide default bus.
        event.setClsName(MDocCardActivity.class, KnowsActivity.class, KnowDetailActivity.class);
        EventBus.getDefault().post(event);
    }
}
