/*
 * Sends a doctor profile update. initRequest creates a fresh DocUpdateReq on every call and
 * registers it, and updateDocInfo fills in the avatar, skill, resume and outpatient time.
 * executeRequest then posts the request via postDocUpdate and hands the whole response body to the
 * listener.
 */
package dranodor.net.manager.user;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResult;

import dranodor.net.req.user.DocUpdateReq;

import retrofit2.Response;
import retrofit2.Retrofit;

public class DocUpdateManager extends MBaseAbstractManager {
    private DocUpdateReq updateReq;

    public DocUpdateManager(RequestBack back) {
        super(back);
    }

    @Override
    protected void initRequest() {
        updateReq = new DocUpdateReq();
        setBaseReq(updateReq);
    }

    /**
     * 修改医生基本信息
     * @param avatar 头像
     * @param docSkill 擅长
     * @param docResume 简介
     * @param outpatientTime 门诊时间
     */
    public void updateDocInfo(String avatar,String docSkill,String docResume,String outpatientTime){
        // Needs initRequest first, because updateReq is null until then and this line throws
        // NullPointerException.
        updateReq.docAvatar = avatar;
        updateReq.docSkill = docSkill;
        updateReq.docResume = docResume;
        updateReq.outpatientTime = outpatientTime;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        // The third listener argument is the avatar string where the other managers pass tag, and
        // the tag parameter is not used here.
        retrofit.create(ApiDoc.class).postDocUpdate(getHeaders(), updateReq).enqueue(new MBaseResultListener<MBaseResult>(this,updateReq,updateReq.docAvatar){
            @Override
            public Object getObject(Response<MBaseResult> response) {
                return response.body();
            }
        });
    }
}
