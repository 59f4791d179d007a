/*
 * Shows a single medical record for adding, editing or read-only viewing. The mode comes from the
 * "arg0" extra and the existing record from the "bean" extra. setView arranges the screen for the
 * mode and fills it from the record. option checks the text and sends an add or modify request
 * through RecordsDetailsManager, and the delete button leads through a confirm dialog to a delete
 * request. onBack turns a successful reply into a PatRecordEvent for RecordsActivity and closes
 * the screen.
 */
package mpat.ui.activity.pats.record;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.utile.time.DateUtile;

import java.util.Calendar;
import java.util.Date;

import modulebase.net.manager.loading.UploadingManager;
import modulebase.ui.activity.MBasePhotoMoreActivity;
import modulebase.ui.win.dialog.DateTimeDialog;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ToastUtile;

import mpat.R;
import mpat.net.manage.records.RecordsDetailsManager;
import mpat.net.res.record.RecordVoRes;
import mpat.ui.event.PatRecordEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Photo attachments are handled by the multi-photo base class; getLoadingCount and getIds, used
 * when saving, come from it.
 */
public class RecordDetailActivity extends MBasePhotoMoreActivity {

    /**病历时间*/
    TextView recordDataTv;
    /**病历详情*/
    EditText recordContextEt;
    /**
     * Hidden only in add mode.
     */
    LinearLayout recordDelLl;
    /**添加人和添加时间*/
    TextView dataDocInfoTv;
    /**删除病历按钮*/
    Button delRecordBtn;
    /**提示框*/
    private DialogHint dialogHint;
    /**时间控件*/
    private DateTimeDialog dateTimeDialog;

    //添加/修改/查看/
    private String type;
    /**
     * Sent only with add requests; modify and delete use the record's own id instead.
     */
    private String patId;
    /**
     * Set only in modify and check modes; it stays null in add mode, which is why setView stops
     * before filling the fields.
     */
    private RecordVoRes bean;
    //时间戳
    long time;
    //添加manager
    private RecordsDetailsManager recordsDetailsManager;

    /**
     * Views are bound and the date dialog is built before setView runs, because setView writes
     * into those views and calls setMaxDate on the dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_detail);
        setBarColor();
        setBarBack();
        recordDataTv = (TextView) findViewById(R.id.record_data_tv);
        recordContextEt = (EditText) findViewById(R.id.record_context_et);
        recordDelLl = (LinearLayout) findViewById(R.id.record_del_ll);
        dataDocInfoTv = (TextView) findViewById(R.id.data_doc_info_tv);
        delRecordBtn = (Button) findViewById(R.id.del_record_btn);

        findViewById(R.id.del_record_btn).setOnClickListener(this);
        findViewById(R.id.record_data_tv).setOnClickListener(this);

        // Must be non-null, since switching on a null String throws NullPointerException in
        // setView and option.
        type = getStringExtra("arg0");
        patId = getStringExtra("arg1");
        //时间控件
        dateTimeDialog=new DateTimeDialog(this);
        dateTimeDialog.buildDatePicker(this);
        dateTimeDialog.setPickerListener(new PickerDialogListener());
        recordsDetailsManager = new RecordsDetailsManager(this);
        setView();
    }

    @Override
    protected void uploadingRestRes(UploadingManager uploadingManager) {
        // Sets the medical image type on the upload manager the base class hands in.
        uploadingManager.setMedicalImageType();
    }

    private void setView() {
        switch (type) {
            case "add":
                recordDelLl.setVisibility(View.GONE);
                recordContextEt.addTextChangedListener(new TextChangeListener());
                delRecordBtn.setVisibility(View.INVISIBLE);
                setBarTvText(2, "保存");
                setBarTvText(1, "添加病历");
                // Add mode starts with today's date in the same format used for stored record
                // dates, so option can send the field text as it is.
                recordDataTv.setText(DateUtile.formatDate(new Date(System.currentTimeMillis()), DateUtile.DATE_FORMAT));
                // Capping the picker at the current time keeps future dates out of new and edited
                // records.
                dateTimeDialog.setMaxDate(System.currentTimeMillis());
                initPhotoView();
                break;

            case "modify":
                recordContextEt.addTextChangedListener(new TextChangeListener());
                dateTimeDialog.setMaxDate(System.currentTimeMillis());
                bean = (RecordVoRes) getObjectExtra("bean");
                setBarTvText(2, "保存");
                setBarTvText(1, "病历详情");
                initPhotoView();
                break;

            case "check":
                bean = (RecordVoRes) getObjectExtra("bean");
                setBarTvText(1, "病历详情");
                delRecordBtn.setVisibility(View.GONE);
                // Check mode makes the content and date read-only, passes true to initPhotoView
                // for the photo area and puts no save text on the bar.
                recordContextEt.setFocusable(false);
                recordDataTv.setEnabled(false);
                initPhotoView(true);
                break;
        }
        if (bean == null) {
            return;
        }
        recordDataTv.setText(DateUtile.formatDate(bean.medicalHistory.medicalTime, DateUtile.DATE_FORMAT));
        recordContextEt.setText(bean.medicalHistory.medContent);
        dataDocInfoTv.setText(DateUtile.formatDate(bean.medicalHistory.createTime,DateUtile.DATE_FORMAT) + "  由  " + bean.creatorName + "添加");
        setImageShow(bean.attaList);
    }
    @Override
    protected void option() {
        // Saving is refused while any image is still uploading, so getIds is not read while
        // uploads are pending.
        if (getLoadingCount() > 0){
            ToastUtile.showShortToast("请稍等,图片正在上传...");
            return;
        }
        // The date sent is the text shown in the field, not the time field set by the picker.
        String medicalTime = recordDataTv.getText().toString();
        String medContent = recordContextEt.getText().toString();
        if (TextUtils.isEmpty(medContent)) {
            ToastUtile.showShortToast("请输入病历详情");
            return;
        }
        // Check mode has no case here, so saving in that mode does nothing. The tags "add" and
        // "change" are what onBack matches on to pick the event action.
        switch (type) {
            case "add":
                dialogShow();
                recordsDetailsManager.addHistory(patId, medicalTime, medContent,getIds());
                recordsDetailsManager.doRequest("add");
                break;
            case "modify":
                dialogShow();
                recordsDetailsManager.modifyHistory(bean.getId(), medicalTime, medContent,getIds());
                recordsDetailsManager.doRequest("change");
                break;
        }

    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.del_record_btn) {
            //删除病历
            if (dialogHint == null) {
                dialogHint = new DialogHint(this);
                dialogHint.setMessageGravity(Gravity.CENTER);
                dialogHint.setBackListener(this);
                dialogHint.setAllTexts("提示","确认要删除诊疗档案？", "取消", "确认");
            }
            dialogHint.show();
        } else if (id == R.id.record_data_tv) {
            dateTimeDialog.displayDatePicker();
        }

    }

    @Override
    public void onBack(int code, Object object, String msg, String tag) {
        // Code 700 is handled as success for add, change and delete alike. The event's cls lets
        // RecordsActivity accept it, and finish closes this screen.
        if (code == 700) {
            //事件通知
            PatRecordEvent patRecordEvent = new PatRecordEvent();
            patRecordEvent.cls = RecordsActivity.class;
            // Actions are 2 for delete, 1 for add and 3 for change; add and change also carry the
            // record returned by the server.
            if ("delete".equals(tag)) {
                patRecordEvent.action = 2;
                ToastUtile.showShortToast("删除成功");
            }
            if ("add".equals(tag)) {
                patRecordEvent.record = (RecordVoRes) object;
                patRecordEvent.action = 1;
                ToastUtile.showShortToast("添加成功");
            }
            if ("change".equals(tag)) {
                patRecordEvent.record = (RecordVoRes) object;
                patRecordEvent.action = 3;
                ToastUtile.showShortToast("修改成功");
            }
            EventBus.getDefault().post(patRecordEvent);
            finish();
        }
        // Runs for every code, including failures, so the progress dialog opened by option or
        // onDialogBack is closed.
        dialogDismiss();
        super.onBack(code, object, msg, tag);
    }

    @Override
    public void onDialogBack(int action, int index, String... dates) {
        // Only index 2 starts the delete. bean is set here because the delete button is hidden in
        // add mode and removed in check mode, so it is reachable only in modify mode.
        if (index==2){
            recordsDetailsManager.deleteHistory(bean.getId());
            dialogShow();
            recordsDetailsManager.doRequest("delete");
        }
    }


    @Override
    protected void onInputHide() {
        // Passes false to setInputMethod for the content field when the keyboard should be hidden.
        setInputMethod(false,recordContextEt);
    }

    class PickerDialogListener implements DateTimeDialog.OnPickerDialogListener {

        @Override
        public void onDatePicked(int year, int month,int day, String data) {
            // A month or day below 10 gets a leading zero, because the int 0 or an empty string is
            // added in front of it; for example, month 3 and day 7 give "-03-07".
            recordDataTv.setText(year + "-" +  (month< 10 ? 0 : "") + month + "-" + (day< 10 ? 0 : "") + day);
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR,year);
            // The picked values are written straight into the Calendar. The resulting time is
            // stored but not read by option.
            calendar.set(Calendar.MONTH,month);
            calendar.set(Calendar.DATE,day);
            time = calendar.getTime().getTime();
        }

        @Override
        public void onTimePicked(int hourOfDay, int minute, String data) {

        }
    }
}
