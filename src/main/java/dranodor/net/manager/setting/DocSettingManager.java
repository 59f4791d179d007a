/*
 * Builds and sends changes to a doctor's service settings through getDocSetting. A caller runs
 * initRequest, which makes a fresh settingReq, and then one setter, which writes a service name, a
 * moduleId and that module's values into settingReq. executeRequest posts the request,
 * getSuccessCode turns moduleId into a per-module success code, and every failure reports 501. All
 * setters write into the same object, so two setters called between inits send fields from both,
 * and the last moduleId and service written are the ones used.
 */
package dranodor.net.manager.setting;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.ApiDoc;
import dranodor.net.req.setting.DocSettingReq;
import dranodor.net.res.setting.SettingServeState;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DocSettingManager extends MBaseAbstractManager {
    public DocSettingReq settingReq;

    public DocSettingManager(RequestBack back) {
        super(back);
    }

    @Override
    protected void initRequest() {
        // A fresh request on every init, so values from an earlier setting are dropped once
        // initRequest runs again.
        settingReq = new DocSettingReq();
        setBaseReq(settingReq);
    }

    /**
     * 设置图文咨询费用
     * @param isUsed 是否启用
     * @param servePrice 咨询价格
     */
    public void setConsultPic(String servePrice, boolean isUsed){
        // Needs initRequest first, because settingReq is null until then and this line throws
        // NullPointerException. isUsed is sent as the text "true" or "false".
        settingReq.servePrice = servePrice;
        settingReq.moduleId = "CONSULT_PIC";
        settingReq.isUsed = String.valueOf(isUsed);
        settingReq.service = "smarthos.user.doc.serve.modify";
    }

    /**
     * 设置预约门诊
     * @param isUsed 是否启用
     */
    public void setAppointmentOutpatient(boolean isUsed){
        // servePrice is left as it is, so a price written by an earlier setter since the last
        // initRequest is sent as well.
        settingReq.moduleId = "APPOINTMENT_OUTPATIENT";
        settingReq.isUsed = String.valueOf(isUsed);
        settingReq.service = "smarthos.user.doc.serve.modify";
    }

    /**
     * 设置视频咨询
     * @param servePrice 服务价格
     * @param isUsed 是否启用
     */
    public void setConsultVideo(String servePrice, boolean isUsed){
        settingReq.servePrice = servePrice;
        settingReq.moduleId = "CONSULT_VIDEO";
        settingReq.isUsed = String.valueOf(isUsed);
        settingReq.service = "smarthos.user.doc.serve.modify";
    }

    /**
     * 设置续方
     * @param servePrice 服务价格
     * @param isUsed 是否启用
     */
    public void setConsultContinuation(String servePrice, boolean isUsed){
        settingReq.servePrice = servePrice;
        settingReq.moduleId = "CONSULT_CONTINUATION";
        settingReq.isUsed = String.valueOf(isUsed);
        settingReq.service = "smarthos.user.doc.serve.modify";
    }

    /**
     * 设置静默时间
     * @param isSilentUsed 是否启用静默时间
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    public void setSilentTime(boolean isSilentUsed,String startTime,String endTime){
        settingReq.service = "smarthos.user.doc.rest.update";
        settingReq.isSilentUsed = String.valueOf(isSilentUsed);
        // Seconds are appended to the given times, so "22:30" becomes "22:30:00" and callers pass
        // hours and minutes only. A null time becomes "null:00".
        settingReq.silentStarttime = startTime+":00";
        settingReq.silentEndtime = endTime+":00";
        settingReq.moduleId = "SETTING_TIME";
    }

    /**
     * 设置图文咨询回复次数
     * @param num 次数
     */
    public void setConsultCanReplyNumber(String num) {
        // Only the picture count is set here, and continuationCanReplyNumber keeps whatever an
        // earlier setter wrote since initRequest.
        settingReq.service = "smarthos.user.doc.infomation.modify";
        settingReq.consultCanReplyNumber = num;
        settingReq.moduleId = "SETTING_PIC_ASTRICT";
    }

    /**
     * 设置续方图文咨询回复次数
     * @param num 次数
     */
    public void setContinuationCanReplyNumber(String num){
        settingReq.service = "smarthos.user.doc.infomation.modify";
        settingReq.continuationCanReplyNumber = num;
        settingReq.moduleId = "SETTING_PIC_ASTRICT";
    }

    /**
     * 关闭图文咨询回复次数限制
     */
    public void closeConsultPicLimit(){
        settingReq.service = "smarthos.user.doc.infomation.modify";
        // The close request carries -1 as the picture count and clears the continuation count, so
        // each request switches off only one of the two limits.
        settingReq.consultCanReplyNumber = "-1";
        settingReq.continuationCanReplyNumber = null;
        settingReq.moduleId = "SETTING_PIC_ASTRICT_CLOSE";
    }

    /**
     * 关闭续方图文咨询回复次数限制
     */
    public void closeContinuationPicLimit(){
        settingReq.service = "smarthos.user.doc.infomation.modify";
        // Mirror of closeConsultPicLimit, with -1 in the continuation count and the picture count
        // cleared.
        settingReq.continuationCanReplyNumber = "-1";
        settingReq.consultCanReplyNumber = null;
        settingReq.moduleId = "SETTING_PIC_ASTRICT_CLOSE";
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiDoc.class).getDocSetting(getHeaders(), settingReq).enqueue(new MBaseResultListener<MBaseResultObject<SettingServeState>>(this, settingReq, tag) {
            @Override
            public Object getObject(Response<MBaseResultObject<SettingServeState>> response) {
                return response.body().obj;
            }

            @Override
            public int getSuccessCode(int code) {
                // moduleId is read when the response arrives, not when the request was sent. If no
                // setter ran since initRequest it is null, and contains throws
                // NullPointerException.
                String moduleId =  settingReq.moduleId;
                if(moduleId.contains("CONSULT_PIC")) {
                    // Codes: picture 500, appointment 502, video 504, continuation 507, silent
                    // time 503, reply count 505, close limit 506. Any other moduleId returns
                    // code unchanged.
                    code = 500;
                }
                if(moduleId.contains("APPOINTMENT_OUTPATIENT")){
                    code = 502;
                }
                if(moduleId.contains("CONSULT_VIDEO")){
                    code = 504;
                }
                if(moduleId.contains("CONSULT_CONTINUATION")){
                    code = 507;
                }
                if(moduleId.contains("SETTING_TIME")){
                    code = 503;
                }
                // The checks use contains and all of them run in order.
                // "SETTING_PIC_ASTRICT_CLOSE" first matches this check and gets 505, and the check
                // below then overwrites it with 506. Putting this check after the close check
                // would turn close results into 505.
                if (moduleId.contains("SETTING_PIC_ASTRICT")){
                    code =505;
                }
                if (moduleId.contains("SETTING_PIC_ASTRICT_CLOSE")){
                    code =506;
                }
                return code;
            }

            @Override
            public int getFailureCode(int errCode, String msg) {
                // Any failure reports 501, whatever errCode and msg are.
                return 501;
            }
        });
    }
}
