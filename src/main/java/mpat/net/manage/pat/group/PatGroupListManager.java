/*
 * Loads patient groups with their members, saves them to the local database and signals data
 * changes. A shared instance comes from getInstance, and withGroupMembers or withPatients sets its
 * mode. doRequest then skips the call, drops it or reaches the server. When a response arrives,
 * the listener persists the list and clears the loading flag.
 */
package mpat.net.manage.pat.group;

import com.jalvalio.net.common.RequestBack;

import java.util.List;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;
import modulebase.utile.other.DLog;

import mpat.db.PatDBManager;
import mpat.db.PatGroupDBManager;
import mpat.net.manage.pat.details.ApiPat;
import mpat.net.req.pat.group.PatGroupListReq;
import mpat.net.res.pat.group.DocPatGroupVo;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 描述：患者分组 列表
 */

public class PatGroupListManager extends MBaseAbstractManager {

    PatGroupListReq listRequest;

    public PatGroupListManager(RequestBack requestBack) {
        super(requestBack);
    }

    private static PatGroupListManager instance;

    public static PatGroupListManager getInstance() {
        if (instance == null) {
            instance = new PatGroupListManager(null);
        }
        return instance;
    }

    @Override
    protected void initRequest() {
        if (listRequest == null) {
            listRequest = new PatGroupListReq();
            // This flag is set only when the request is first created; later initRequest calls
            // reuse the object and keep it.
            listRequest.isGroupMember = true;
        }
        setBaseReq(listRequest);
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        ApiPat api = retrofit.create(ApiPat.class);

        api.listPatGroups(getHeaders(), listRequest).
                enqueue(new MBaseResultListener<MBaseResultObject<DocPatGroupVo>>(this, listRequest) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<DocPatGroupVo>> response) {
                        List<DocPatGroupVo> serverList = response.body().list;
                        // Both stores are written from the same server list before it is returned,
                        // patients first and then groups.
                        PatDBManager.savePatsWithGroups(serverList);
                        PatGroupDBManager.saveGroups(serverList);
                        return serverList;
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        // groupsLoaded is only ever set here and never cleared, so after one
                        // success every later mode-1 doRequest is answered by
                        // postGroupDataChanged(true) without a network call.
                        groupsLoaded = true;
                        loading = false;
                        return 501;
                    }

                    @Override
                    public int getFailureCode(int code, String msg) {
                        // On failure, both stores are notified with false, and loading is cleared
                        // so that a later doRequest can send again.
                        PatGroupDBManager.postGroupDataChanged(false);
                        PatDBManager.postPatDataChanged(false);

                        loading = false;
                        return 502;
                    }
                });
    }


    private boolean loading;

    @Override
    public void doRequest(String tag) {

        // 分组已加载过时直接通知，不再请求
        if (mode == 1 && groupsLoaded) {
            PatGroupDBManager.postGroupDataChanged(true);
            return;
        }

        // While a request is in flight, further doRequest calls return without sending. Only the
        // success or failure code callback clears this flag.
        if (loading) {
            return;
        }
        loading = true;
        DLog.log("PatGroupListManager", "------获取组，患者数据-------");

        super.doRequest(tag);

    }

    private int mode;

    private boolean groupsLoaded;

    public PatGroupListManager withGroupMembers() {
        mode = 1;
        // Mode 1 turns on the shortcut in doRequest. The value returned is the static instance
        // that getInstance gives.
        return instance;
    }

    public PatGroupListManager withPatients() {
        // Mode 2, like the default mode 0, never takes the shortcut, so each doRequest reaches the
        // server unless a load is already running.
        mode = 2;
        return instance;
    }
}
