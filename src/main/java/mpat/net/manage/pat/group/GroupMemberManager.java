/*
 * Adds patients to a group or removes them, using one AddMemberToGroupReq. addMembers or
 * removeMembers sets the service name and the ids, and executeRequest posts the request via
 * ApiPat.addMemberToGroup, so one endpoint serves both operations. Whichever of those two methods
 * was called last before the request runs decides what is sent.
 */
package mpat.net.manage.pat.group;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResult;

import mpat.net.manage.pat.details.ApiPat;
import mpat.net.req.pat.group.AddMemberToGroupReq;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 描述：分组成员的添加与移除
 */

public class GroupMemberManager extends MBaseAbstractManager {

    AddMemberToGroupReq memberRequest;

    public GroupMemberManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        // The request is reused across calls, so service, groupId and patIds keep their last
        // values until the next add or remove overwrites them.
        if (memberRequest == null) {
            memberRequest = new AddMemberToGroupReq();
        }
        setBaseReq(memberRequest);
    }

    public void addMembers(String gid, String patIds) {
        // The server tells add from delete only by this service string; groupId and patIds take
        // the same form for both operations.
        memberRequest.service = "smarthos.doc.pat.group.relation.add";
        memberRequest.groupId = gid;
        memberRequest.patIds = patIds;
    }

    public void removeMembers(String gid, String patIds) {
        memberRequest.service = "smarthos.doc.pat.group.relation.delete";
        memberRequest.groupId = gid;
        memberRequest.patIds = patIds;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {

        ApiPat api = retrofit.create(ApiPat.class);

        api.addMemberToGroup(getHeaders(), memberRequest).
                enqueue(new MBaseResultListener<MBaseResult>(this, memberRequest, tag) {
                    @Override
                    public Object getObject(Response<MBaseResult> response) {

                        return super.getObject(response);
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        // Add and remove share these codes: success is always 3901 and failure
                        // 3902, so the code alone does not show which operation finished.
                        return 3901;
                    }

                    @Override
                    public int getFailureCode(int code, String msg) {
                        return 3902;
                    }
                });

    }
}
