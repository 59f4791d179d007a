/*
 * Uploads the device's push id to the server through one shared instance. setDeviceId writes the
 * id onto the long-lived pushIdReq and calls doRequest. executeRequest builds the ApiPush call
 * from getHeaders() and that same request object, then queues it asynchronously. Success and
 * failure are only logged here before being passed on to the base listener's codes.
 */
package modulebase.net.manager.push;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultThreadListener;
import modulebase.net.req.push.PushIdReq;
import modulebase.net.res.MBaseResult;
import modulebase.utile.other.DLog;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 上传推送id管理类
 *
 */
public class PushLoadingManager extends MBaseAbstractManager {


    public PushLoadingManager(RequestBack requestBack) {
        super(requestBack);
    }


    /**
     * One request object is reused for every upload, so each setDeviceId call overwrites the
     * deviceId of the previous body.
     */
    PushIdReq pushIdReq;

    @Override
    protected void initRequest() {
        // The null check keeps an existing request, and its deviceId, if initRequest runs again.
        if (pushIdReq == null) {
            pushIdReq = new PushIdReq();
        }
        setBaseReq(pushIdReq);
    }

    /**
     * The singleton is built with a null RequestBack and is created eagerly when the class loads.
     */
    private static PushLoadingManager instance = new PushLoadingManager(null);

    public static PushLoadingManager getInstance() {
        return instance;
    }


    /**
     * 保存并上传推送id
     */
    public void setDeviceId(String id) {
        // pushIdReq is only created in initRequest(), which the constructor runs.
        pushIdReq.deviceId = id;
        doRequest();
    }

    @Override
    protected void executeRequest(Retrofit retrofit, final String tag) {

        DLog.log("----->");

        ApiPush api = retrofit.create(ApiPush.class);

        final Call<MBaseResult> call = api.uploadPushId(
                getHeaders(),
                pushIdReq
        );

        call.enqueue(new MBaseResultThreadListener<MBaseResult>(this, call, pushIdReq, tag) {

            @Override
            public Object getObject(Response<MBaseResult> response) {
                // The whole body is handed on, not a nested field, since MBaseResult carries no
                // typed payload here.
                return response.body();
            }

            @Override
            public int getSuccessCode(int code) {
                DLog.log("----------------------", "上传推送id成功");
                // Both overrides only add a log line and return the superclass code unchanged.
                return super.getSuccessCode(code);
            }

            @Override
            public int getFailureCode(int code, String msg) {
                DLog.log("----------------------", "上传推送id失败");
                return super.getFailureCode(code, msg);
            }
        });
    }


}
