/*
 * Builds and sends one record-list request through EmrApi. A caller fills the shared request field
 * with setQuery, which turns a numeric record type into a service name and copies the patient
 * identifiers. executeRequest then posts that same object with the manager's headers and hands the
 * response's list to an MBaseResultListener.
 */
package mdistance.net.manager.examine.emr;

import com.jalvalio.net.common.RequestBack;

import mdistance.net.req.examine.emr.HosInReq;
import mdistance.net.res.examine.emr.Emr3VGpBrryjl;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class PatDiseaseListManager extends MBaseAbstractManager {
    /**
     * Shared by initRequest, setQuery and executeRequest, so the same object is both configured
     * and sent.
     */
    public HosInReq request;

    public PatDiseaseListManager(RequestBack back) {
        super(back);
    }

    @Override
    protected void initRequest() {
        // Creates a request only when none exists, so fields set earlier survive a repeated init.
        if(request==null){
            request=new HosInReq();
        }
        setBaseReq(request);
    }

    /**
     * 按病历类型设置查询服务及患者信息
     * @param type
     * @param idCard
     * @param hosId
     */
    public void setQuery(int type, String idCard, String hosId) {
        // request must already exist, either from initRequest or assigned directly, or this
        // throws NullPointerException.
        request.service=getServiceName(type);
        request.acceId=hosId;
        request.idCard=idCard;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        EmrApi api=retrofit.create(EmrApi.class);
        api.fetchEmrList(getHeaders(),request).enqueue(new MBaseResultListener<MBaseResultObject<Emr3VGpBrryjl>>(this,request){
            @Override
            public Object getObject(Response<MBaseResultObject<Emr3VGpBrryjl>> response) {
                // The screen pages through the records: the list is passed on.
                return response.body().list;
            }
            @Override
            public int getSuccessCode(int code) {
                // The incoming code is ignored, and the base check always receives the same fixed
                // value.
                return super.getSuccessCode(85765);
            }
        });
    }

    private String getServiceName(int type) {
        String name="";
        // Types 1, 2, 4 and 5 each pick a service. Any other type, such as 3, leaves the name
        // empty.
        switch (type){
            case 5:
                name="nethos.book.disease.record";
                break;
            case 4:
                name="nethos.book.emr.surgery";
                break;
            case 2:
                name="nethos.book.disease.process";
                break;
            case 1:
                name="nethos.book.emr.adminssion";
                break;
        }
        return name;
    }

}
