/*
 * Agrees to a plus request with a chosen visit half-day and an optional note. PlusAgreeTimeManager
 * loads the available days, and each day becomes a morning and an afternoon option in the popup.
 * Submitting splits the chosen option into a date and AM/PM and sends them through
 * PlusAgreeManager. On success it posts eventType 1 to the manager and detail screens, then opens
 * the agreed tab.
 */
package mplus.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.library.baseui.utile.time.CalendarUtile;
import com.library.baseui.utile.time.DateUtile;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.edit.MaxEditextLayout;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import mplus.R;
import mplus.net.manger.plus.PlusAgreeManager;
import mplus.net.manger.plus.PlusAgreeTimeManager;
import mplus.net.res.plus.AgreeTime;
import mplus.net.res.plus.AppOutpatDTO;
import mplus.ui.event.PlusEvent;
import mplus.ui.win.popup.PopupOptionTime;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：同意加号界面
 */
public class PlusOptionAgreeActivity extends MBaseNormalBar implements MaxEditextLayout.OnTextChangeListener {

    TextView planTimeTv;
    MaxEditextLayout plusEt;
    TextView bottomBlueBt;

    private PopupOptionTime popupOptionTime;
    /**
     * Null until an option is picked from the popup. It holds the option text exactly as built in
     * onBack.
     */
    public String time;

    private AppOutpatDTO pat;
    private PlusAgreeManager plusAgreeManager;
    private PlusAgreeTimeManager plusAgreeTimeManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plus_agree);
        setBarBack();
        setBarColor();
        setBarTvText(1, "同意加号");
        planTimeTv = (TextView) findViewById(R.id.plan_time_tv);
        plusEt = (MaxEditextLayout) findViewById(R.id.plus_et);
        bottomBlueBt = (TextView) findViewById(R.id.bottom_blue_bt);
        findViewById(R.id.plan_time_rt).setOnClickListener(this);
        findViewById(R.id.bottom_blue_bt).setOnClickListener(this);

        // The record is read from the "bean" extra; only its id is sent when agreeing.
        pat = (AppOutpatDTO) getObjectExtra("bean");
        plusEt.setTextSize(14.0F);
        plusEt.setMaxLength(200);
        plusEt.setListener(this);
        plusEt.setHintText("例如怎么加号、去哪里加号（可不填）");

        popupOptionTime = new PopupOptionTime(this);
        popupOptionTime.setListener(new OptionTime());


        plusAgreeManager = new PlusAgreeManager(this);

        // Sets the submit button's first state, which is unselected because no time is chosen yet.
        onDataChange();
        doRequest();
    }

    @Override
    protected void doRequest() {

        // Created lazily, so a retry through doRequest reuses the same manager.
        if (plusAgreeTimeManager == null) {
            plusAgreeTimeManager = new PlusAgreeTimeManager(this);
        }
        plusAgreeTimeManager.doRequest();
    }

    @Override
    protected void onClick(int id) {


        if (id == R.id.plan_time_rt) {

            setInputMethod(false, plusEt);
            // The popup has no options until the time list arrives in onBack, so it is not opened
            // before then.
            if (popupOptionTime.getAdapter().getCount() <= 0) {
                ToastUtile.showShortToast("等待系统加载时间");
                return;
            }
            popupOptionTime.showLocation(Gravity.BOTTOM);

        }

        if (id == R.id.bottom_blue_bt) {
            if (TextUtils.isEmpty(time)) {
                ToastUtile.showShortToast("请选择时间");
                return;
            }
            // The pieces are joined by two spaces, so splitting on one space leaves empty pieces
            // between them. The first piece is still the date, and the last is still the half-day
            // label.
            String[] times = time.split(" ");
            String date = times[0];
            // Anything that isn't the morning label is sent as "PM".
            String ampm = "PM";
            // 时间格式为"日期  周几  上午/下午"，上下午在最后一段
            if (times[times.length - 1].equals("上午")) {
                ampm = "AM";
            }
            plusAgreeManager.setAgreeParams(ampm, date, pat.id, plusEt.getText());
            plusAgreeManager.doRequest();
            dialogShow();
        }
    }


    @Override
    public void onBack(int what, Object object, String msg, String tag) {


        // Result with the day list. Each day gives two options, morning then afternoon, so three
        // days make six entries.
        if (what == 48742) {

            List<String> options = new ArrayList<>();

            for (AgreeTime bean : (List<AgreeTime>) object) {
                // The date is formatted with DATE_PATTERN here and parsed back in getWeek to find
                // the weekday.
                String date = DateUtile.formatDate(bean.date, DateUtile.DATE_PATTERN);
                options.add(date + "  " + getWeek(date) + "  上午");
                options.add(date + "  " + getWeek(date) + "  下午");
            }
            popupOptionTime.getAdapter().setItems(options);
        }

        // Agree succeeded. Both the manager and detail screens get the event with the returned
        // record, and the manager opens on tab "1".
        if (what == 85312) {

            PlusEvent event = new PlusEvent();
            event.setClsName(PlusManagerActivity.class, PlusDetailActivity.class);
            event.eventType = 1;
            event.plus = (AppOutpatDTO) object;
            event.text = pat.id;
            EventBus.getDefault().post(event);
            ActivityUtile.startActivityArgs(PlusManagerActivity.class, "1");
            finish();
            // Replaces the message and clears the tag before they go to super.onBack.
            msg = "同意加号成功";
            tag = "";
        }

        // The loading dialog is closed for every result, failures included.
        dialogDismiss();
        super.onBack(what, object, msg, tag);
    }

    private void onDataChange() {
        int len = plusEt.getText().trim().length();
        // The button looks selected only when a time is chosen and the trimmed note is at most 200
        // characters. An empty note is allowed.
        if (TextUtils.isEmpty(time) || !(len >= 0 && len <= 200)) {
            bottomBlueBt.setSelected(false);
        } else {
            bottomBlueBt.setSelected(true);
        }
    }

    @Override
    public void onTextChange(String text) {
        onDataChange();
    }

    class OptionTime implements PopupOptionTime.OnOptionTime {

        @Override
        public void onSelect(String time) {
            // Stores the picked option for submission, shows it and updates the button state.
            PlusOptionAgreeActivity.this.time = time;
            planTimeTv.setText(time);
            onDataChange();
        }
    }

    private String getWeek(String date) {
        // Gives an empty weekday text when the date does not parse.
        Date dateTime = DateUtile.parseDate(date, null);
        if (dateTime != null) {
            return "周" + CalendarUtile.getWeekDay(dateTime);
        }
        return "";
    }
}
