/*
 * Lets the user pick a date and then a time for a video consult, and submits them as one date-time
 * string. onCreate reads the consult id and any earlier arrangement from the intent. It wires both
 * text views to one shared DateTimeDialog, whose PickerListener fills the date and time fields.
 * onClick submits only once both fields are set. onBack closes the progress dialog; on code 500 it
 * posts an ArrangeTimeEvent with the returned ConsultInfo for the video consult details screen,
 * then finishes.
 */
package brirolin.ui.activity.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import brirolin.R;
import brirolin.net.manager.ArrangeTimeManager;
import brirolin.net.res.consult.ConsultInfo;
import brirolin.ui.activity.details.MDocVideoConsultDetailsActivity;
import brirolin.ui.event.ArrangeTimeEvent;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.win.dialog.DateTimeDialog;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;

/**
 * 安排视频问诊的时间：arg0 咨询 id，arg1 已安排的时间（没有时为 "null"）。先选日期再选时间，
 * 保存后通知视频问诊详情
 */
public class ArrangeTimeActivity extends MBaseNormalBar implements View.OnClickListener {
    private String consultId;
    private TextView dateTv, timeTv;
    /**
     * Both stay null until the picker sets them, and the submit branch checks them, so a request
     * is never sent with one part missing.
     */
    private String date, time;
    private DateTimeDialog dateTimeDialog;
    private ArrangeTimeManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brirolin_activity_arrange_time);
        setBarBack();
        setBarTvText(1, "安排视频时间");
        setBarColor();
        consultId = getStringExtra("arg0");
        String arranged = getStringExtra("arg1");
        dateTv = (TextView) findViewById(R.id.arrange_date_tv);
        timeTv = (TextView) findViewById(R.id.arrange_time_tv);
        TextView arrangedTv = (TextView) findViewById(R.id.arrange_arranged_tv);
        // An empty extra and the literal text "null" both show the not-yet-arranged label.
        arrangedTv.setText(TextUtils.isEmpty(arranged) || "null".equals(arranged) ? "尚未安排" : "已安排：" + arranged);
        dateTv.setOnClickListener(this);
        timeTv.setOnClickListener(this);
        findViewById(R.id.arrange_submit_tv).setOnClickListener(this);
        dateTimeDialog = new DateTimeDialog(this);
        dateTimeDialog.setPickerListener(new PickerListener());
        manager = new ArrangeTimeManager(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.arrange_date_tv) {
            dateTimeDialog.buildDatePicker(this);
            dateTimeDialog.displayDatePicker();
        } else if (id == R.id.arrange_time_tv) {
            dateTimeDialog.buildTimePicker(this);
            dateTimeDialog.displayTimePicker();
        } else if (id == R.id.arrange_submit_tv) {
            if (date == null || time == null) {
                ToastUtile.showShortToast("请选择视频的日期和时间");
                return;
            }
            // The value has the form yyyy-MM-dd HH:mm followed by ":00"; for example, hour 9 and
            // minute 5 end the string with "09:05:00".
            manager.arrangeConsult(consultId, date + " " + time + ":00");
            manager.doRequest();
            // The progress dialog opens after the request starts; onBack dismisses it for every
            // result, not just success.
            dialogShow();
        }
    }

    class PickerListener implements DateTimeDialog.OnPickerDialogListener {
        @Override
        public void onDateSet(int year, int month, int monthDay, String tag) {
            // Pads the month and day to two digits, so month 3 and day 7 become "03-07"; the month
            // is used exactly as the dialog passes it.
            date = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, monthDay);
            dateTv.setText(date);
        }

        @Override
        public void onTimeSet(int hour, int minute, String tag) {
            time = String.format(Locale.CHINA, "%02d:%02d", hour, minute);
            timeTv.setText(time);
        }
    }

    @Override
    public void onBack(int what, Object obj, String msg, String other) {
        dialogDismiss();
        // Only code 500 posts the event and closes the screen; any other code just removes the
        // progress dialog.
        if (what == 500) {
            ArrangeTimeEvent event = new ArrangeTimeEvent();
            event.consultInfo = (ConsultInfo) obj;
            event.setClsName(MDocVideoConsultDetailsActivity.class);
            EventBus.getDefault().post(event);
            ToastUtile.showShortToast("视频时间已安排");
            finish();
        }
        // super.onBack runs for every result, including after finish() on success.
        super.onBack(what, obj, msg, other);
    }
}
