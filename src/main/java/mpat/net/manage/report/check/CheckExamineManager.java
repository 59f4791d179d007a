/*
 * Builds a test-report query and sends it through CheckApi.getTestReport. initRequest creates the
 * TestReportReq and registers it with the base class. setQueryParams then writes patient,
 * organisation, inspection type and a date range based on today into that same object.
 * executeRequest sends the object and hands only the response list to the base listener. Success
 * and failure are reported with fixed codes.
 */
package mpat.net.manage.report.check;

import com.library.baseui.utile.time.DateUtile;
import com.jalvalio.net.common.RequestBack;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import mpat.net.req.report.check.TestReportReq;
import mpat.net.res.report.check.TestReportResult;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CheckExamineManager extends MBaseAbstractManager {
    /**
     * This is created in initRequest. The setters write into it and executeRequest sends it, so
     * setQueryParams throws if initRequest has not run yet.
     */
    public TestReportReq testReq;
    /**
     * Only compared with "1-1" and "1-2". A null value makes setQueryParams throw
     * NullPointerException at the first equals call.
     */
    private String visitType;

    public CheckExamineManager(RequestBack callListener, String visitType) {
        super(callListener);
        this.visitType = visitType;
    }

    @Override
    protected void initRequest() {
        testReq = new TestReportReq();
        setBaseReq(testReq);
    }

    public void setQueryParams(String idcard, String idcardtype, String orgId, int type, String medicalType) {
        // Any other visitType leaves medcardsource at whatever value it already held. It is not
        // reset.
        if (visitType.equals("1-1")) { //门诊
            testReq.medcardsource = "src_mz";
        }
        if (visitType.equals("1-2")) { //住院
            testReq.medcardsource = "src_zy";
        }

        testReq.idcard = idcard;
        testReq.idcardtype = idcardtype;
        testReq.hosid = orgId;
        // The same orgId fills both hosid and orgid.
        testReq.orgid = orgId;
        testReq.inspcettype = medicalType;
        // type is passed straight on, so the 0, 1 or 2 rules of setDateRange apply.
        setDateRange(type);
    }

    /**
     * 查询时间范围
     *
     * @param dateType 0：7天有效  1：1个月  2：3个月
     */
    public void setDateRange(int dateType) {
        String bdate = "";
        String edate = "";
        // edate is today's date in yyyyMMdd, taken from the system clock. It is set before the
        // switch so the valid cases keep it.
        edate = DateUtile.formatDate(new Date(System.currentTimeMillis()), "yyyyMMdd");
        switch (dateType) {
            case 0:
                bdate = getStartDate(0);
                break;
            case 1:
                bdate = getStartDate(1);
                break;
            case 2:
                bdate = getStartDate(2);
                break;
            // For an unknown type, bdate stays empty and edate is cleared, so both go out as empty
            // strings.
            default:
                edate = "";
                break;
        }
        testReq.bdate = bdate;
        testReq.edate = edate;
    }

    /***
     *
     * @param dateType 0：7天有效  1：1个月  2：3个月
     * @return 开始日期（yyyyMMdd），类型无效时为空
     */
    public String getStartDate(int dateType) {
        // A new formatter and Calendar are made on each call. The Calendar uses the default time
        // zone and locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        String start = "";
        switch (dateType) {
            case 0:
                calendar.setTime(new Date());
                // Type 0 moves back seven calendar days from now. Crossing a month or year
                // boundary is handled by Calendar.
                calendar.add(Calendar.DATE, -7);
                start = format.format(calendar.getTime());
                break;
            case 1:
                calendar.setTime(new Date());
                // Subtracting a MONTH clamps the day to the length of the target month. For
                // example, going back one month from day 31 into a 30-day month gives day 30.
                calendar.add(Calendar.MONTH, -1);
                start = format.format(calendar.getTime());
                break;
            case 2:
                calendar.setTime(new Date());
                calendar.add(Calendar.MONTH, -3);
                start = format.format(calendar.getTime());
                break;
            // An unknown type returns "", which matches the empty bdate that setDateRange writes.
            default:
                break;
        }
        return start;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        // Sends the same testReq instance that setQueryParams filled, with the headers from the
        // base class.
        Call<MBaseResultObject<TestReportResult>> call = retrofit.create(CheckApi.class).getTestReport(getHeaders(), testReq);
        call.enqueue(new MBaseResultListener<MBaseResultObject<TestReportResult>>(this, testReq) {
            @Override
            public Object getObject(Response<MBaseResultObject<TestReportResult>> response) {
                // Only body.list reaches the listener. The other fields of the result wrapper are
                // dropped here.
                return response.body().list;
            }

            @Override
            public int getSuccessCode(int code) {
                // The incoming code is dropped: every success of this request is reported as 706,
                // and every failure as 708.
                return super.getSuccessCode(706);
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return super.getFailureCode(708, msg);
            }
        });
    }
}
