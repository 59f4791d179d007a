/*
 * Edits one of four patient history texts, chosen by the number in the "arg0" extra, for the
 * patient whose id is in "arg1". The current value comes from the RecordHistoryRes passed as
 * "bean" and is shown in an editor limited to 200 characters. Saving sends the patient id, the
 * type and the text through RecordsHistoryUpdateManager. On reply code 300, the new text is posted
 * to RecordsActivity as an action-4 PatRecordEvent and the screen closes.
 */
package mpat.ui.activity.pats.record;

import android.os.Bundle;
import android.widget.TextView;

import com.library.baseui.utile.other.NumberUtile;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.edit.MaxEditextLayout;

import mpat.R;
import mpat.net.manage.records.RecordsHistoryUpdateManager;
import mpat.net.res.record.RecordHistoryRes;
import mpat.ui.event.PatRecordEvent;

import org.greenrobot.eventbus.EventBus;

public class RecordHistoryActivity  extends MBaseNormalBar {

    TextView typeNameTv;
    MaxEditextLayout etLayout;

    private String patId;
    /**
     * Values 0 to 3 select the field in initview; any other value shows no title or preset text,
     * but it is still sent on save.
     */
    int type;
    private String content;
    private RecordHistoryRes recordResult;
    private RecordsHistoryUpdateManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_history);
        setBarBack();
        typeNameTv = (TextView) findViewById(R.id.type_name_tv);
        etLayout = (MaxEditextLayout) findViewById(R.id.max_editext_layout);
        type = NumberUtile.parseInt(getStringExtra("arg0"));
        patId = getStringExtra("arg1");
        // Must be non-null, since initview reads a getter from it for types 0 to 3.
        recordResult = (RecordHistoryRes) getObjectExtra("bean");
        setBarColor();
        etLayout.setMaxLength(200);
        etLayout.setHintText("请输入病历详情（200字内）");
        initview();
        setBarTvText(2,"保存");
    }

    @Override
    protected void option() {
        // The manager is created on the first save and reused on later attempts.
        if (manager == null){
            manager = new RecordsHistoryUpdateManager(this);
        }
        // The text is sent as entered, with no check for empty input.
        content = etLayout.getText().toString();
        manager.updateHistoryField(patId,type,content);
        dialogShow();
        manager.doRequest();
    }

    private void initview() {
        switch (type) {
            case 0:
                setBarTvText(1,"所患疾病");
                typeNameTv.setText("请输入所患疾病");
                etLayout.setText(recordResult.getPresentingComplaint());
                break;
            case 1:
                setBarTvText(1, "既往史");
                typeNameTv.setText("请输入既往史");
                etLayout.setText(recordResult.getPastHistory());
                break;
            case 2:
                setBarTvText(1,"家族史");
                typeNameTv.setText("请输入家族史");
                etLayout.setText(recordResult.getFamilyHistory());
                break;
            case 3:
                setBarTvText(1,"过敏史");
                typeNameTv.setText("请输入过敏史");
                etLayout.setText(recordResult.getAllergyHistory());
                break;
        }
    }

    @Override
    public void onBack(int what, Object object, String msg, String tag) {
        // Dismissed before the code is checked, so failed replies also close the progress dialog.
        dialogDismiss();
        if (what == 300) {
            PatRecordEvent event = new PatRecordEvent();
            event.cls = RecordsActivity.class;
            event.action = 4;
            // recordId carries the saved text, not an id; RecordsActivity.setRecordUptate writes
            // it into the row chosen by its own updateHistoryType.
            event.recordId = content;
            EventBus.getDefault().post(event);
            finish();
        }
        super.onBack(what, object, msg, tag);
    }
}
