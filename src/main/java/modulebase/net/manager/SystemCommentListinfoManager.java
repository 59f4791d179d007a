/*
 * Queries one system parameter by key and passes back its string value. A caller picks the key
 * with one of the select methods, which write into the request built by initRequest, so
 * initRequest must have run first. executeRequest then posts that request, and the listener hands
 * the body's obj to the callback.
 */
package modulebase.net.manager;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.manager.app.ApiApp;
import modulebase.net.req.SysCommentReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 描述:系统参数表查询接口
 */
public class SystemCommentListinfoManager extends MBaseAbstractManager {
    private SysCommentReq request;

    public SystemCommentListinfoManager(RequestBack back) {
        super(back);
    }

    @Override
    protected void initRequest() {
        request=new SysCommentReq();
        setBaseReq(request);
    }

    /**
     * The key stays on the request until another select method overwrites it, so running the same
     * manager again repeats the last chosen key.
     */
    public void selectHospitalTelNum(){
        request.key="HOS_TEL_NUM";//医院电话号码
    }

    public void selectConsultServicePhone(){
        request.key="CONSULT_CUSTOM_SERVICE_PHONE";//客服电话
    }

    public void selectRecipeNeedSign(){
        request.key="RECIPE_NEED_SIGN";//是否是需要医生签名的处方类型
    }
    @Override
    protected void executeRequest(Retrofit retrofit, final String tag) {
        retrofit.create(ApiApp.class)
                .postSysComment(getHeaders(),request)
                .enqueue(new MBaseResultListener<MBaseResultObject<String>>(this,request){

                    @Override
                    public Object getObject(Response<MBaseResultObject<String>> response) {
                        return response.body().obj;
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        // Whatever code arrives is replaced by 6200 here, and by 6301 with the
                        // message kept on failure, before the base handling runs.
                        return super.getSuccessCode(6200);
                    }

                    @Override
                    public int getFailureCode(int code, String msg) {
                        return super.getFailureCode(6301, msg);
                    }
                });
    }
}
