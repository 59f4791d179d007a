/*
 * One editor screen handles both adding and modifying a phrase, chosen by the "arg0" extra: "1"
 * means add, any other value loads the "bean" phrase for editing. Saving checks the 400-character
 * limit and sends through DocPhrasesAddManager. On code 300 it posts a CommonTalkEvent of type 1
 * (added) or 2 (edited) to DocCommonTalkActivity and closes.
 */
package mpat.ui.activity.language;

import android.os.Bundle;

import modulebase.net.res.language.SysDocPhrases;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.CommonTalkEvent;
import modulebase.ui.view.edit.MaxEditextLayout;
import modulebase.utile.other.ToastUtile;

import mpat.R;
import mpat.net.manage.language.DocPhrasesAddManager;

import org.greenrobot.eventbus.EventBus;

public class DocCommonTalkEditActivity extends MBaseNormalBar {

    private MaxEditextLayout talkContentEd;
    private DocPhrasesAddManager addManager;
    SysDocPhrases bean;
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_common_talk_edit);
        setBarColor();

        setBarTvText(2, "保存");
        setBarTvText(1, "编辑常用语");
        setBarTvText(0, 0xff999999, "取消");

        talkContentEd = (MaxEditextLayout) findViewById(R.id.talk_content_ed);
        // Must be non-null, since type.equals is called on it later.
        type = getStringExtra("arg0");
        addManager = new DocPhrasesAddManager(this);
        bindView();
    }

    private void bindView() {
        talkContentEd.setOnClickListener(null);
        // The 400 limit here matches the checks in option and OnTextChange.
        talkContentEd.setMaxLength(400);
        talkContentEd.setHintText("请输入");
        talkContentEd.setListener(new OnTextChange());
        if (type.equals("1")) {
            talkContentEd.setText("");
        } else {
            // Modify mode needs a SysDocPhrases passed as "bean".
            bean = (SysDocPhrases) getObjectExtra("bean");
            talkContentEd.setText(bean.content);
        }
    }

    @Override
    protected void option() {
        String content = talkContentEd.getText().toString();
        // For example, 401 characters is refused, while 400 is sent.
        if (content.length() > 400) {
            ToastUtile.showShortToast("常用语不能超过400字");
            return;
        }
        if (type.equals("1")) {
            addManager.prepareAdd(content);
            addManager.doRequest();
        } else {
            addManager.prepareModify(bean.id, content);
            addManager.doRequest();
        }
        // The dialog is dismissed at the start of onBack, whatever the result.
        dialogShow();
    }

    @Override
    public void onBack(int what, Object object, String error, String tag) {
        dialogDismiss();
        switch (what) {
            // Only success code 300 is handled; any other code just dismisses the dialog and goes
            // to the parent.
            case 300:
                SysDocPhrases phrases = (SysDocPhrases) object;
                CommonTalkEvent event = new CommonTalkEvent();
                event.cls = DocCommonTalkActivity.class;
                if (type.equals("1")) {
                    // The error argument is replaced with a success text before it is passed to
                    // the parent's onBack.
                    error = "添加成功";
                    event.type = 1;
                } else {
                    error = "编辑成功";
                    event.type = 2;
                }
                event.phrases = phrases;
                EventBus.getDefault().post(event);
                finish();
                break;
        }
        super.onBack(what, object, error, tag);
    }

    class OnTextChange implements MaxEditextLayout.OnTextChangeListener {
        @Override
        public void onTextChange(String content) {
            // This only warns; the typed text itself is not cut.
            if (content.length() > 400) {
                ToastUtile.showShortToast("常用语不能超过400字");
            }
        }
    }
}
