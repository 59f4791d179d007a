/*
 * Creates, renames, deletes and reorders patient groups through one AddPatGroupReq. Each operation
 * method sets the service name and the fields that operation needs. executeRequest posts the
 * request via ApiPat.addPatGroup and returns the response obj as a DocPatGroup. Call one operation
 * method after initRequest and before the request runs.
 */
package mpat.net.manage.pat.group;

import com.jalvalio.net.common.RequestBack;

import java.util.List;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import mpat.net.manage.pat.details.ApiPat;
import mpat.net.req.pat.group.AddPatGroupReq;
import mpat.net.res.pat.group.DocPatGroup;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 描述：分组的操作
 */

public class GroupUpdateManager extends MBaseAbstractManager {

    AddPatGroupReq groupUpdateRequest;

    public GroupUpdateManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        // The request survives repeated initRequest calls, and no operation method clears fields
        // left by an earlier one. For example, after modifyGroup("A", "7"), a later
        // deleteGroup("9") still carries groupName "A".
        if (groupUpdateRequest == null) {
            groupUpdateRequest = new AddPatGroupReq();
        }
        setBaseReq(groupUpdateRequest);
    }

    /**
     * 创建分组
     */
    public void createGroup(String groupName) {
        groupUpdateRequest.groupName = groupName;
        groupUpdateRequest.service = "smarthos.doc.pat.group.add";
    }

    /**
     * 修改组名：传组名和分组id
     */
    public void modifyGroup(String groupName, String groupId) {
        groupUpdateRequest.service = "smarthos.doc.pat.group.modify";
        groupUpdateRequest.groupId = groupId;
        groupUpdateRequest.groupName = groupName;
    }

    /**
     * 删除分组: 传分组id
     */
    public void deleteGroup(String groupId) {
        groupUpdateRequest.service = "smarthos.doc.pat.group.delete";
        groupUpdateRequest.groupId = groupId;
    }

    /**
     * 分组排序：传排序后的分组id列表
     */
    public void sortGroups(List<String> ids) {
        groupUpdateRequest.service = "smarthos.doc.pat.group.sort";
        // The list's order is the new group order. Only the reference is stored, so changes the
        // caller makes to the list before sending are included.
        groupUpdateRequest.groupIdList = ids;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {

        ApiPat api = retrofit.create(ApiPat.class);

        api.addPatGroup(getHeaders(), groupUpdateRequest).
                enqueue(new MBaseResultListener<MBaseResultObject<DocPatGroup>>(this, groupUpdateRequest, tag) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<DocPatGroup>> response) {

                        return response.body().obj;
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        // Every operation reports success as 301 and failure as 302, regardless of
                        // the incoming code.
                        return 301;
                    }

                    @Override
                    public int getFailureCode(int code, String msg) {
                        return 302;
                    }
                });

    }

}
