/*
 * Drives several consultation actions over one shared ConsultDetailsReq: grabbing, accepting and
 * completing picture consultations, setting or cancelling the featured flag, changing the illness,
 * praising, and refusing or completing video consultations. Each public method only writes the
 * consult id, the service name and any extra field into the body. executeRequest then posts that
 * body through ApiConsult.consultDetails. The success code is chosen from the service held in req
 * when the response arrives, so one action should finish before another setter runs.
 */
package brirolin.net.manager;

import com.jalvalio.net.common.RequestBack;

import brirolin.net.req.ConsultDetailsReq;
import brirolin.net.res.consult.ConsultsRes;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * describe:会诊业务，共用一个请求
 */
public class ConsultBusinessManager extends MBaseAbstractManager {
    /**
     * This body is reused by every action until initRequest replaces it. Fields an action does not
     * write, such as disagreeReason or illnessName, keep whatever value an earlier action put
     * there.
     */
    private ConsultDetailsReq req;

    public ConsultBusinessManager(RequestBack manager) {
        super(manager);
    }

    @Override
    protected void initRequest() {
        req = new ConsultDetailsReq();
        setBaseReq(req);
    }

    /**
     * 平台图文抢单
     */
    public void grab(String id) {
        req.consultId = id;
        req.service = "smarthos.consult.platform.pic.grab";
    }

    /**
     * 一对一图文，接受
     */
    public void acceptPic(String id) {
        req.consultId = id;
        req.service = "smarthos.consult.one2one.pic.doc.accept";
    }

    /**
     * 平台图文，完成
     */
    public void completePic(String id) {
        req.consultId = id;
        req.service = "smarthos.consult.platform.pic.complete";
    }

    /**
     * 设为精选，并带上病种名称
     */
    public void setIllness(String id, String illnessName) {
        req.consultId = id;
        req.service = "smarthos.consult.choice.set";
        req.illnessName = illnessName;
    }

    /**
     * 取消精选
     */
    public void cancelIllness(String id) {
        req.consultId = id;
        req.service = "smarthos.consult.choice.cancel";
        // Without this reset, a name left by setIllness or modifyIllness on the same req would be
        // sent with the cancel.
        req.illnessName = null;
    }

    /**
     * 修改诊断病种
     */
    public void modifyIllness(String id, String illnessName) {
        req.consultId = id;
        req.service = "smarthos.consult.pic.illness.modify";
        req.illnessName = illnessName;
    }

    /**
     * 设置评价
     */
    public void praise(String id) {
        req.consultId = id;
        req.service = "smarthos.consult.praise";
    }

    /**
     * 图文问诊，拒绝
     */
    public void cancelPic(String id, String reason) {
        req.consultId = id;
        req.disagreeReason = reason;
        req.service = "smarthos.consult.pic.cancel";
    }

    /**
     * 【视频问诊__拒绝接口】
     */
    public void cancelVideo(String id, String reason) {
        req.consultId = id;
        req.disagreeReason = reason;
        req.service = "smarthos.consult.video.cancel";
    }

    /**
     * 【视频问诊__完成接口】
     */
    public void completeVideo(String id) {
        req.consultId = id;
        req.service = "smarthos.consult.video.complete";
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiConsult.class).consultDetails(getHeaders(), req).enqueue(
                new MBaseResultListener<MBaseResultObject<ConsultsRes>>(this, req, tag) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<ConsultsRes>> response) {
                        return response.body().obj;
                    }

                    @Override
                    public int getSuccessCode(int errno) {
                        // Example: after cancelVideo the service is smarthos.consult.video.cancel,
                        // so success yields 598. After completeVideo it yields 599, and every
                        // other action yields 600.
                        if ("smarthos.consult.video.cancel".equals(ConsultBusinessManager.this.req.service)) {
                            return 598;
                        }

                        if ("smarthos.consult.video.complete".equals(ConsultBusinessManager.this.req.service)) {
                            return 599;
                        }

                        return 600;
                    }

                    @Override
                    public int getFailureCode(int errno, String failure) {
                        // Passes 601 to the base implementation in place of the server errno, so
                        // the base works out the final failure code from 601 and the failure text.
                        return super.getFailureCode(601, failure);
                    }
                });
    }
}
