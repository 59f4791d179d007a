/*
 * Looks up a patient's details at one hospital from an identity document. initRequest creates the
 * HosPatInfoReq and registers it, setPatientIdentity fills in the hospital, document number and
 * document type, and executeRequest posts the request through ApiReport.hosPatInfo. The listener
 * returns the response list and stores no page.
 */
package mpat.net.manage.report;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import mpat.net.req.report.HosPatInfoReq;
import mpat.net.res.report.HosPatInfoRes;

import retrofit2.Response;
import retrofit2.Retrofit;

//查找病患的信息
public class HosPatInfoManager extends MBaseAbstractManager{

    private HosPatInfoReq patInfoReq;

    public HosPatInfoManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        patInfoReq=new HosPatInfoReq();
        setBaseReq(patInfoReq);
    }

    /**
     * Writes into the request made by initRequest, so it must run after it. hospitalId goes to
     * orgid and cardType to idcardtype exactly as given, with no checking.
     */
    public void setPatientIdentity(String hospitalId,String idCard,String cardType){
        patInfoReq.orgid=hospitalId;
        patInfoReq.idcard=idCard;
        patInfoReq.idcardtype=cardType;
    }



    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiReport.class)
                .hosPatInfo(getHeaders(),patInfoReq)
                .enqueue(new MBaseResultListener<MBaseResultObject<HosPatInfoRes>>(this,patInfoReq) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<HosPatInfoRes>> response) {
                        MBaseResultObject<HosPatInfoRes> object=response.body();
                        // Returns the list field rather than obj, so the result holds however many
                        // entries the server sent.
                        return object.list;
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        // Success always maps to 2226, failure to 2227 with the server's hint, whatever
                        // the server's code.
                        return super.getSuccessCode(2226);
                    }

                    @Override
                    public int getFailureCode(int code, String errorhint) {
                        return super.getFailureCode(2227, errorhint);
                    }

                });
    }
}
