/*
 * Queries a patient's check reports over a date window counted back from today, then sends the
 * query through CheckApi.getCheckReport. The CheckReportReq created in initRequest is shared
 * state: setQueryParams and setDateRange write into it, and executeRequest sends that same object.
 * The date logic matches CheckExamineManager, but no visit-type source field is set here.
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

import mpat.net.req.report.check.CheckReportReq;
import mpat.net.res.report.check.CheckReportResult;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/*
描述：检验管理
 */
public class CheckVerifyManager extends MBaseAbstractManager {
    /**
     * This is null until initRequest creates it, so the setters must be called after that.
     */
    public CheckReportReq checkReq;

    public CheckVerifyManager(RequestBack callListener) {
        super(callListener);
    }

    @Override
    protected void initRequest() {
        checkReq = new CheckReportReq();
        setBaseReq(checkReq);
    }

    /**
     * idcardType is sent as idcardtype, and orgId as both hosid and orgid. rangeType
     * follows setDateRange: 0, 1 or 2; any other value clears both dates.
     */
    public void setQueryParams(String idcardTxt, String idcardType, String orgId, int rangeType) {
        checkReq.idcard = idcardTxt;
        checkReq.idcardtype = idcardType;
        checkReq.hosid = orgId;
        checkReq.orgid = orgId;
        setDateRange(rangeType);
    }

    /**
     * 查询时间范围
     * @param dateType  0：7天有效  1：1个月  2：3个月
     */
    public void setDateRange(int dateType) {
        String bdate = "";
        String edate = "";
        // Today is formatted as yyyyMMdd through DateUtile. The unknown-type branch below clears
        // it again.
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
            // Because edate is cleared as well, an unknown type sends both bdate and edate as "".
            default:
                edate = "";
                break;
        }
        checkReq.bdate = bdate;
        checkReq.edate = edate;
    }

    /***
     *
     * @param dateType 0：7天有效  1：1个月  2：3个月
     * @return 开始日期（yyyyMMdd），类型无效时为空
     */
    public String getStartDate(int dateType) {
        // The Calendar starts at the current time, and each case sets it to now again before
        // subtracting.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        String start = "";
        switch (dateType) {
            case 0:
                calendar.setTime(new Date());
                // Type 0 gives the date seven days before today.
                calendar.add(Calendar.DATE, -7);
                start = format.format(calendar.getTime());
                break;
            case 1:
                calendar.setTime(new Date());
                // Type 1 goes back one month. The day is clamped when the target month is shorter,
                // for example day 31 becomes day 30.
                calendar.add(Calendar.MONTH, -1);
                start = format.format(calendar.getTime());
                break;
            case 2:
                calendar.setTime(new Date());
                // Type 2 goes back three months, using the same clamping.
                calendar.add(Calendar.MONTH, -3);
                start = format.format(calendar.getTime());
                break;
            default:
                // Unknown types return "".
                break;
        }
        return start;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        // Sends checkReq with the base-class headers, so its fields must already be set.
        Call<MBaseResultObject<CheckReportResult>> call = retrofit.create(CheckApi.class).getCheckReport(getHeaders(), checkReq);
        call.enqueue(new MBaseResultListener<MBaseResultObject<CheckReportResult>>(this, checkReq) {
            @Override
            public Object getObject(Response<MBaseResultObject<CheckReportResult>> response) {
                // Only body.list is handed on, and the base class's default result codes are used.
                return response.body().list;
            }
        });
    }
}
