/*
 * Sends a verification code to a mobile number, or checks a code the user entered, through one
 * request object and one endpoint. A caller fills the request with sendCaptcha,
 * sendCaptchaWithTokenFlag or checkCaptcha, then runs it. executeRequest posts the request and
 * maps the outcome to 600 on success, or 601 or 602 on failure.
 */
package modulebase.net.manager.code;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultThreadListener;
import modulebase.net.req.code.CodeRestReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.code.CaptchaVo;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 描述:发送或检测验证码
 */
public class CodeRestManger extends MBaseAbstractManager {

    public CodeRestReq request;
    public CodeRestManger(RequestBack back) {
        super(back);
    }

    @Override
    protected void initRequest() {
        // The request is kept across runs, so fields set earlier survive unless a fill method
        // overwrites them.
        if(request==null){
            request=new CodeRestReq();
        }
        setBaseReq(request);
    }
    /**
     *
     * @描述：发送验证码 默认false
     */
    public void sendCaptcha(String mobile,String type){
        fillCaptchaRequest(mobile,false,type);
    }
    /**
     *
     * @描述：发送验证码
     */
    public void sendCaptchaWithTokenFlag(String mobile,boolean tokenFlag,String type){
        fillCaptchaRequest(mobile,tokenFlag,type);
    }

    /**
     * Needs the request created by initRequest. Types 2 and 3 pick the same service. Any other
     * type leaves service at its previous value, for example the check service from an earlier
     * checkCaptcha.
     */
    private void fillCaptchaRequest(String mobile,boolean tokenFlag,String type){
        request.isTokenNull=tokenFlag;//是否需要token
        request.mobile=mobile;//手机号
        if("1".equals(type)){
            request.service="smarthos.captcha.doc.password.reset";//效验码
        }
        if("2".equals(type)){
            request.service="smarthos.captcha.doc.mobile.modify";//效验码
        }
        if("3".equals(type)){
            request.service="smarthos.captcha.doc.mobile.modify";//效验码
        }
        if("4".equals(type)){
            request.service="smarthos.captcha.doc.regist";//效验码
        }
    }

    /**
     *
     * @描述：检查验证码是否正确
     */
    public void checkCaptcha(String captcha,String cid){
        if(request==null){
            request=new CodeRestReq();
        }
        // Clears a mobile left by an earlier send. This method creates the request itself when
        // needed, so it can run before initRequest.
        request.mobile=null;//手机号
        request.service="smarthos.captcha.check";//效验码
        request.isTokenNull=false;
        request.cid=cid;
        request.captcha=captcha;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        Call<MBaseResultObject<CaptchaVo>> call= retrofit.create(ApiCode.class)
                .postCaptcha(getHeaders(),request);
        call.enqueue(new MBaseResultThreadListener<MBaseResultObject<CaptchaVo>>(this,call,request,tag){

            @Override
            public Object getObject(Response<MBaseResultObject<CaptchaVo>> response) {
                MBaseResultObject obj=response.body();
                return obj.obj;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                // Only a message of exactly "-2" gives 602; every other failure gives 601.
                if("-2".equals(msg)){
                    return 602;
                }
                return 601;
            }

            @Override
            public int getSuccessCode(int code) {
                return 600;
            }
        });
    }
}
