/*
 * Builds and pages the doctor's consultation lists. Each list method fills the shared ConsultsReq
 * with a set of consultation types, a set of status codes and a service name. executeRequest posts
 * it through ApiConsult.consults, and each response's page info is stored with setPage before its
 * list is returned. Fields a list method does not set, such as deptId, isChoice or openRecipeFlag,
 * keep their earlier values until initRequest builds a new request.
 */
package brirolin.net.manager;

import com.jalvalio.net.common.RequestBack;

import java.util.ArrayList;
import java.util.Arrays;

import brirolin.net.req.ConsultsReq;
import brirolin.net.res.consult.ConsultsRes;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * describe:咨询列表
 */
public class ConsultsManager extends MBaseAbstractPageManager {
    /**
     * Accumulates statuses across calls: listContinuation and listMyVideo append to it and hand
     * this same list object to the request, and nothing in this class clears it. Example:
     * listMyVideo("1", "2") followed by listMyVideo("3") sends ["1", "2", "3"].
     */
    public ArrayList<String> statuses = new ArrayList<>();
    private ConsultsReq request;

    public ConsultsManager(RequestBack manager) {
        super(manager);
    }

    @Override
    protected void initRequest() {
        request = new ConsultsReq();
        setBaseReq(request);
    }

    /**
     * 复诊
     */
    public void listContinuation(String... sts) {
        ArrayList<String> consultTypeList = new ArrayList<>();
        consultTypeList.add("CONTINUATION_CONSULT");
        statuses.addAll(Arrays.asList(sts));
        // Assigns the list itself, not a copy, so later changes to statuses also change what this
        // request sends.
        request.statusList = statuses;
        request.consultTypeList = consultTypeList;
        request.service = "smarthos.consult.continuation.my.list.page";
    }

    //开方标记
    public void setOpenRecipeFlag(boolean openRecipeFlag) {
        request.openRecipeFlag = openRecipeFlag;
    }

    //视频问诊
    public void listMyVideo(String... sts) {
        ArrayList<String> consultTypeList = new ArrayList<>();
        consultTypeList.add("VIDEO");
        statuses.addAll(Arrays.asList(sts));
        request.statusList = statuses;
        request.consultTypeList = consultTypeList;
        request.service = "smarthos.consult.my.list.page";
    }

    //一对一图文和复诊
    public void listOneToOne() {
        // Sends status "2" only. It replaces statusList with a new list, so the statuses
        // accumulated by listContinuation or listMyVideo are not sent.
        ArrayList<String> consultTypeList = new ArrayList<>();
        consultTypeList.add("ONE2ONEPIC");
        consultTypeList.add("CONTINUATION_CONSULT");
        ArrayList<String> statusList = new ArrayList<>();
        statusList.add("2");
        request.statusList = statusList;
        request.consultTypeList = consultTypeList;
        request.service = "smarthos.consult.my.list.page";
    }

    public void listOngoing() {
        ArrayList<String> consultTypeList = new ArrayList<>();
        consultTypeList.add("ONE2ONEPIC");
        consultTypeList.add("CONTINUATION_CONSULT");
        consultTypeList.add("PLATFORMPIC");
        ArrayList<String> statusList = new ArrayList<>();
        statusList.add("3");
        statusList.add("4");
        statusList.add("6");

        request.consultTypeList = consultTypeList;
        request.statusList = statusList;
        request.service = "smarthos.consult.my.list.page";
    }

    //平台图文，按科室
    public void listPlatformPic(String deptId) {
        ArrayList<String> consultTypeList = new ArrayList<>();
        consultTypeList.add("PLATFORMPIC");
        ArrayList<String> statusList = new ArrayList<>();
        statusList.add("1");
        statusList.add("2");
        statusList.add("3");
        statusList.add("4");
        statusList.add("6");
        request.statusList = statusList;
        request.consultTypeList = consultTypeList;
        // deptId is written here and in listChoice only; the other list methods send whatever
        // deptId the request already holds.
        request.deptId = deptId;
        request.service = "smarthos.consult.platform.pic.all.list.page";
    }

    //精选
    public void listChoice(String deptid) {
        ArrayList<String> consultTypeList = new ArrayList<>();
        consultTypeList.add("PLATFORMPIC");
        consultTypeList.add("ONE2ONEPIC");
        ArrayList<String> statusList = new ArrayList<>();
        statusList.add("4");
        statusList.add("6");
        //不传咨询类型
        request.consultTypeList = null;
        request.statusList = statusList;
        request.isChoice = true;
        request.deptId = deptid;
        request.service = "smarthos.consult.my.list.page";
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiConsult.class).consults(getHeaders(), request).enqueue(
                new MBaseResultListener<MBaseResultObject<ConsultsRes>>(this, request) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<ConsultsRes>> response) {
                        MBaseResultObject result = response.body();
                        ConsultsManager.this.setPage(result.page);
                        return result.list;
                    }

                    @Override
                    public int getFailureCode(int errno, String failure) {
                        // Passes 501 to the base implementation in place of the server errno,
                        // while success is always reported as 500.
                        return super.getFailureCode(501, failure);
                    }

                    @Override
                    public int getSuccessCode(int errno) {
                        return 500;
                    }
                });
    }
}
