/*
 * Fetches the medical institutions for a city. initRequest creates the HospitalReq and registers
 * it, and setCityId fills in cityid. executeRequest posts the request through ApiReport.hospitals,
 * and the listener returns the response list without storing a page.
 */
package mpat.net.manage.report;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import mpat.net.req.report.HospitalReq;
import mpat.net.res.report.YyghYyxx;

import retrofit2.Response;
import retrofit2.Retrofit;

//获取医疗机构
public class HospitalsManager extends MBaseAbstractManager{

    private HospitalReq hospitalReq;

    public HospitalsManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        hospitalReq=new HospitalReq();
        setBaseReq(hospitalReq);
    }

    /**
     * Must run after initRequest creates hospitalReq. The city stays set for later executions
     * until it is changed.
     */
    public void setCityId(String cityId){
        hospitalReq.cityid=cityId;
    }



    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiReport.class)
                .hospitals(getHeaders(),hospitalReq)
                .enqueue(new MBaseResultListener<MBaseResultObject<YyghYyxx>>(this,hospitalReq) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<YyghYyxx>> response) {
                        MBaseResultObject<YyghYyxx> object=response.body();
                        // Returns the list field of the body; obj is not read for this call.
                        return object.list;
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        // Success always maps to 2223, failure to 2224 with the server's hint, whatever
                        // the server's code.
                        return super.getSuccessCode(2223);
                    }

                    @Override
                    public int getFailureCode(int code, String errorhint) {
                        return super.getFailureCode(2224, errorhint);
                    }

                });
    }
}
