/*
 * Fetches the list of checks, exams or health examination records for an ID card. prepareRequest
 * fills the ExaminesReq from initRequest with a service chosen by type and the common fields, and
 * for types 1 and 2 also adds a date window from setDateRange. executeRequest posts the request
 * through ApiExamine.queryExams and passes the response's list to the listener. The request goes
 * out exactly as the last prepare calls left it.
 */
package mdistance.net.manager.examine;

import com.library.baseui.utile.time.CalendarUtile;
import com.library.baseui.utile.time.DateUtile;
import com.jalvalio.net.common.RequestBack;

import java.util.Date;

import mdistance.net.req.examine.ExaminesReq;
import mdistance.net.res.examine.JIANCHAXXX;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ExaminesManager extends MBaseAbstractManager {

    private ExaminesReq request;

    public ExaminesManager(RequestBack listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        request = new ExaminesReq();
        setBaseReq(request);
    }

    public void prepareRequest(int type, String idcard, boolean isSetDate) {
        // Type 3 skips setDateRange, so bdate and edate keep whatever values the request already
        // held; a type outside 1 to 3 changes only hosid, orgid and idcard.
        switch (type) {
            case 1:
                request.service = "smarthos.yygh.apiQueryInspectionService.selectCheckList";
                setDateRange(isSetDate);
                break;
            case 2:
                request.service = "smarthos.yygh.apiQueryInspectionService.selectExamList";
                setDateRange(isSetDate);
                break;
            case 3:
                request.service = "smarthos.yygh.apiQueryInspectionService.HealthExaminationRecordList";
                break;
        }
        request.hosid = "";
        request.orgid = "888";
        request.idcard = idcard;
    }

    /**
     * Public, so it can also be called on its own after prepareRequest; with isSetDate true, bdate
     * is 360 days before today's edate.
     */
    public void setDateRange(boolean isSetDate) {
        // number of days back from today
        int count = isSetDate ? 360 : 90;
        // bdate is count days earlier and edate is today. For
        // example, with isSetDate false, bdate is the day 90 days before today.
        request.bdate = DateUtile.formatDate(CalendarUtile.getDateAfterDays(0 - count), DateUtile.DATE_FORMAT);
        request.edate = DateUtile.formatDate(new Date(), DateUtile.DATE_FORMAT);
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        ApiExamine api = retrofit.create(ApiExamine.class);
        Call<MBaseResultObject<JIANCHAXXX>> call = api.queryExams(getHeaders(), request);

        call.enqueue(new MBaseResultListener<MBaseResultObject<JIANCHAXXX>>(this, request) {

            @Override
            public Object getObject(Response<MBaseResultObject<JIANCHAXXX>> response) {
                // Only the list is passed on to the listener; the rest of the result object is
                // dropped.
                return response.body().list;
            }
        });
    }
}
