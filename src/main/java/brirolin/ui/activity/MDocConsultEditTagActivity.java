package brirolin.ui.activity;

import android.os.Bundle;
import android.widget.EditText;

import brirolin.R;
import brirolin.net.manager.ConsultBusinessManager;
import brirolin.ui.activity.continued.MDocContinuedConsultPagerActivity;
import brirolin.ui.activity.details.MDocConsultDetailsActivity;
import brirolin.ui.activity.details.MDocContinuedConsultDetailsActivity;
import brirolin.ui.activity.details.MDocVideoConsultDetailsActivity;
import brirolin.ui.event.ConsultEvent;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ToastUtile;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑咨询的疾病名称（标签）：arg0 "1" 修改病名，"3" 带病名设为精选；arg1 咨询 id，arg2 现在的病名
 */
public class MDocConsultEditTagActivity extends MBaseNormalBar {
    private static final Class<?>[] DETAILS = {MDocConsultDetailsActivity.class,
            MDocVideoConsultDetailsActivity.class, MDocContinuedConsultDetailsActivity.class};
    private static final Class<?>[] LISTS = {MDocConsultPagerActivtity.class,
            MDocContinuedConsultPagerActivity.class};

    private String type;
    private String consultId;
    private EditText nameEt;
    private String illnessName;
    private ConsultBusinessManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brirolin_activity_edit_tag);
        type = getStringExtra("arg0");
        consultId = getStringExtra("arg1");
        setBarBack();
        setBarTvText(1, "3".equals(type) ? "设为精选" : "疾病名称");
        setBarTvText(2, "保存");
        setBarColor();
        nameEt = (EditText) findViewById(R.id.tag_name_et);
        String name = getStringExtra("arg2");
        if (name != null) {
            nameEt.setText(name);
            nameEt.setSelection(name.length());
        }
        manager = new ConsultBusinessManager(this);
    }

    @Override
    protected void option() {
        illnessName = nameEt.getText().toString().trim();
        if (illnessName.isEmpty()) {
            ToastUtile.showShortToast("请输入疾病名称");
            return;
        }
        if ("3".equals(type)) {
            manager.setIllness(consultId, illnessName);
        } else {
            manager.modifyIllness(consultId, illnessName);
        }
        manager.doRequest();
        dialogShow();
    }

    @Override
    public void onBack(int what, Object obj, String msg, String other) {
        dialogDismiss();
        if (what == 600) {
            for (Class<?> cls : DETAILS) {
                post(cls, 1);
                if ("3".equals(type)) {
                    post(cls, 2);
                }
            }
            for (Class<?> cls : LISTS) {
                post(cls, 1);
                if ("3".equals(type)) {
                    post(cls, 2);
                }
            }
            finish();
        }
        super.onBack(what, obj, msg, other);
    }

    private void post(Class<?> cls, int eventType) {
        ConsultEvent event = new ConsultEvent();
        event.setClsName(cls);
        event.type = eventType;
        event.consultId = consultId;
        event.patientName = illnessName;
        event.content = illnessName;
        EventBus.getDefault().post(event);
    }
}
