/*
 * Assigns a patient to groups. The caller sets the patient id and group ids on an
 * AddGroupForPatReq created by initRequest. executeRequest then posts it via
 * ApiPat.addGroupForPat, passing the tag on to the listener, which returns fixed codes.
 */
package mpat.net.manage.pat.group;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResult;

import mpat.net.manage.pat.details.ApiPat;
import mpat.net.req.pat.group.AddGroupForPatReq;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 描述：加入分组
 */

public class AddGroupForPatManager extends MBaseAbstractManager {

    AddGroupForPatReq addGroupForPatRequest;

    public AddGroupForPatManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        // The null check keeps an existing request, so a repeated initRequest re-registers the
        // same object with the ids it already holds.
        if (addGroupForPatRequest == null) {
            addGroupForPatRequest = new AddGroupForPatReq();
        }
        setBaseReq(addGroupForPatRequest);
    }

    /**
     * Both ids go in as single strings, so several groups must already be combined by the caller;
     * initRequest must have run first.
     */
    public void setPatAndGroupIds(String patId, String groupIds) {
        addGroupForPatRequest.patId = patId;
        addGroupForPatRequest.groupIds = groupIds;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {

        ApiPat api = retrofit.create(ApiPat.class);

        api.addGroupForPat(getHeaders(), addGroupForPatRequest).
                enqueue(new MBaseResultListener<MBaseResult>(this, addGroupForPatRequest, tag) {
                    @Override
                    public Object getObject(Response<MBaseResult> response) {

                        // Defers to the base class for the result, because a plain MBaseResult
                        // carries no typed payload to pull out.
                        return super.getObject(response);
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        return 1301;
                    }

                    @Override
                    public int getFailureCode(int code, String msg) {
                        return 1302;
                    }
                });
    }
}
