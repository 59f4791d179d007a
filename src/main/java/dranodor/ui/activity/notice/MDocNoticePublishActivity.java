/*
 * Writes and publishes a doctor's notice in one of two modes chosen by the "arg0" extra. Type "1"
 * is a stop-clinic notice that needs start and end dates and offers a push-to-all switch. Type "2"
 * is a common notice whose current text is fetched first and prefilled. Tapping either date field
 * opens one shared date picker, and typeTime records which field the picked date fills. option
 * validates the input and sends it through DocNoticeIssueManager. onBack handles code 609 after
 * publishing and code 709 after the common-notice fetch.
 */
package dranodor.ui.activity.notice;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.library.baseui.utile.time.DateUtile;

import java.util.Date;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.edit.MaxEditextLayout;
import modulebase.ui.win.dialog.DateTimeDialog;
import modulebase.utile.other.ToastUtile;

import dranodor.R;
import dranodor.net.manager.notice.DocNoticeIssueManager;
import dranodor.net.manager.notice.DocNoticeManager;
import dranodor.net.res.doc.DocNoticeDetails;
import dranodor.net.res.doc.DocNoticeRes;
import dranodor.ui.activity.card.MDocCardActivity;
import dranodor.ui.event.DocCardEvent;

import org.greenrobot.eventbus.EventBus;

public class MDocNoticePublishActivity extends MBaseNormalBar {

    private TextView timeStartTv;
    private TextView timeEndTv;
    private TextView noticeTv;
    private LinearLayout pushLl;
    private DocNoticeIssueManager manager;

    private SwitchButton pushAllSb;
    private DateTimeDialog dateDialog;
    private MaxEditextLayout maxEditextLayout;
    private DocNoticeManager docGetNoticeManager;
    /**
     * Holds "1" or "2". Any other value skips both setup branches, and option then runs the
     * stop-notice checks, since only "2" counts as common.
     */
    private String type;
    private String startTime;
    private String endTime;
    private LinearLayout timeSelectLl;
    /**
     * Set to 1 for the start field and 2 for the end field just before the picker opens. It stays
     * 0 until the first tap.
     */
    private int typeTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_write_notice, true);
        setBarColor();
        setBarBack();
        type = getStringExtra("arg0");
        setBarTvText(2, Color.parseColor("#0893FF"), "发布");
        maxEditextLayout = (MaxEditextLayout) findViewById(R.id.max_editext_layout);
        timeSelectLl = (LinearLayout) findViewById(R.id.time_select_ll);
        timeStartTv = (TextView) findViewById(R.id.start_time_tv);
        timeEndTv = (TextView) findViewById(R.id.finish_time_tv);
        pushAllSb = (SwitchButton) findViewById(R.id.push_all__sb);
        noticeTv = (TextView) findViewById(R.id.notice_tv);
        pushLl = (LinearLayout) findViewById(R.id.push_ll);
        timeStartTv.setOnClickListener(this);
        timeEndTv.setOnClickListener(this);
        // Content is capped at 200 characters and the editor is fixed at six lines.
        maxEditextLayout.setMaxLength(200);
        maxEditextLayout.setLineRange(6, 6);
        maxEditextLayout.applySettings();

        // A stop notice has nothing to prefill, so the page is marked loaded right away.
        if ("1".equals(type)) {
            setBarTvText(1, "停诊通知");
            maxEditextLayout.setHintText("出差、停诊信息，告知患者");
            noticeTv.setVisibility(View.VISIBLE);
            pushLl.setVisibility(View.VISIBLE);
            loadingSucceed();
        }
        if ("2".equals(type)) {
            setBarTvText(1, "普通公告");
            maxEditextLayout.setHintText("填写您想要对患者说的话");
            timeSelectLl.setVisibility(View.GONE);
            noticeTv.setVisibility(View.GONE);
            pushLl.setVisibility(View.GONE);
            // Created only for type "2", which is how doRequest tells the two modes apart.
            docGetNoticeManager = new DocNoticeManager(this);
            docGetNoticeManager.setDocId(application.getDoc().id);
            doRequest();
        }
        // Created for both types, since option uses it for either kind of submission.
        manager=new DocNoticeIssueManager(this);
    }

    /**
     * Loads the common notice when type is "2"; otherwise docGetNoticeManager is not created
     * and the page is simply marked loaded.
     */
    @Override
    protected void doRequest() {
        if (docGetNoticeManager == null) {
            loadingSucceed();
            return;
        }
        docGetNoticeManager.doRequest();
    }

    @Override
    protected void option() {
        // Read on every submit but only sent with a stop notice.
        boolean pushAll = pushAllSb.isChecked();
        String content = maxEditextLayout.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtile.showShortToast("请填写公告内容");
            return;
        }
        // A common notice needs only the text, so the date checks below are skipped. The dialog is
        // closed in onBack.
        if ("2".equals(type)) {//普通
            manager.submitCommentNotice(content);
            dialogShow();
            manager.doRequest();
            return;
        }
        // The start date is checked before the end date, so only the first missing one is
        // reported.
        if (TextUtils.isEmpty(startTime)) {
            ToastUtile.showShortToast("请选择停诊开始日期");
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            ToastUtile.showShortToast("请选择停诊结束日期");
            return;
        }
        // Both strings come from onDateSet as year-month-day. Equal days pass, and only a
        // start after the end is rejected.
        Date startDate = DateUtile.parseDate(startTime, new Date());
        Date endDate = DateUtile.parseDate(endTime, new Date());

        if (startDate.getTime() > endDate.getTime()) {
            ToastUtile.showShortToast("停诊开始时间应早于结束时间");
            return;
        }
        dialogShow();
        manager.submitRestNotice(content, startTime, endTime, pushAll);
        manager.doRequest();

    }

    @Override
    public void onClick(View v) {
        // super runs first so base click handling still happens. The picker is built on the first
        // click that reaches this method and reused after that.
        super.onClick(v);
        if (dateDialog == null) {
            dateDialog = new DateTimeDialog();
            dateDialog.buildDatePicker(this);
            dateDialog.setPickerListener(new PickerDialogListener());
        }
        if (v.getId() == R.id.start_time_tv) {
            typeTime = 1;
            dateDialog.displayDatePicker();
        }
        if (v.getId() == R.id.finish_time_tv) {
            typeTime = 2;
            dateDialog.displayDatePicker();
        }
    }

    @Override
    public void onBack(int what, Object o, String hint, String tag) {
        // Runs for every callback code, so the progress dialog shown in option always closes.
        dialogDismiss();
        switch (what) {
            case 609://发布公告
                DocNoticeDetails details= (DocNoticeDetails) o;
                DocCardEvent  docCardEvent=new DocCardEvent();
                docCardEvent.setClsName(MDocCardActivity.class);
                // The event carries the published notice to MDocCardActivity, and type 2 is the
                // value set for this result.
                docCardEvent.type=2;
                docCardEvent.noticeDetails=details;
                EventBus.getDefault().post(docCardEvent);
                finish();
                // The hint is replaced after finish so that super.onBack receives the success text
                // instead of the server's.
                hint="发布成功";
                break;
            case 709://获取普通公告内容
                DocNoticeRes res = (DocNoticeRes) o;
                // Prefills the editor with the existing common notice, which the user can then
                // edit and republish.
                maxEditextLayout.setText(res.getNoticeCommonContent());
                loadingSucceed();
                break;
            // Any other code, including failed requests, marks the page as failed.
            default:
                loadingFailed();
                break;
        }
        super.onBack(what, o, hint, tag);
    }

    class PickerDialogListener implements DateTimeDialog.OnPickerDialogListener {

        @Override
        public void onDateSet(int year, int month, int dayOfMonth, String tag) {
            // Builds a zero-padded year-month-day string from the picker's values exactly as
            // received. For example, month 3 and dayOfMonth 7 give the year followed by "-03-07".
            String time = year + "-";
            if (month < 10) {
                time += "0";
            }
            time += month + "-";
            if (dayOfMonth < 10) {
                time += "0";
            }
            time += dayOfMonth;
            // If typeTime is still 0, neither field is filled.
            if (typeTime == 1) {
                timeStartTv.setText(time);
                startTime = time;
            }
            if (typeTime == 2) {
                timeEndTv.setText(time);
                endTime = time;
            }
        }


        @Override
        public void onTimeSet(int hour, int minute, String tag) {

        }
    }
}
