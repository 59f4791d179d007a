/*
 * Fetches user info and stores the doctor record it carries. executeRequest posts the request from
 * initRequest. When the body holds a UserInfo, getObject marks its doctor as logged in, calls
 * setDocPrivate, saves the doctor through the application instance and returns the UserInfo. The
 * outcome is reported as 10203 or 10206 whatever code arrives.
 */
package modulebase.net.manager.doc;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultThreadListener;
import modulebase.net.manager.app.ApiApp;
import modulebase.net.req.doc.UserInfoGetReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.user.UserInfo;
import modulebase.ui.activity.MBaseApplication;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 描述:获取用户信息
 */
public class UserInfoGetManager extends MBaseAbstractManager {
    private UserInfoGetReq request;
    public UserInfoGetManager(RequestBack back) {
        super(back);
    }

    @Override
    protected void initRequest() {
        if (request == null) {
            request = new UserInfoGetReq();
        }
        setBaseReq(request);
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        Call<MBaseResultObject<UserInfo>> call = retrofit.create(ApiApp.class)
                .postUserInfoGet(getHeaders(), request);
        call.enqueue(new MBaseResultThreadListener<MBaseResultObject<UserInfo>>(this, call, request) {

            @Override
            public Object getObject(Response<MBaseResultObject<UserInfo>> response) {
                MBaseResultObject obj = response.body();
                UserInfo res= (UserInfo) obj.obj;
                // A null obj is returned as is, so nothing is saved and the stored doctor stays as
                // it was.
                if(res!=null){
                    // isLogin is set before the save, so the stored copy carries it.
                    res.doc.isLogin=true;
                    res.setDocPrivate();
                    MBaseApplication.instance.saveDoc(res.doc);
                }
                return res;
            }

            @Override
            public int getSuccessCode(int code) {

                return 10203;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 10206;
            }
        });
    }
}
