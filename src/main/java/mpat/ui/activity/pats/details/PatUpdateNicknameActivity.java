/*
 * Lets the user change a patient's display nickname. onCreate fills the text field from three
 * string extras: the follow id, the patient id and the current nickname. option sends the edited
 * name through PatUpdateManager, and onBack, on code 500, writes the name returned by the server
 * into the chat-last and patient tables before closing. The follow id is what goes to the server,
 * while the patient id keys both local updates.
 */
package mpat.ui.activity.pats.details;

import android.os.Bundle;
import android.widget.EditText;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ToastUtile;

import mpat.R;
import mpat.db.ChatLastDBManager;
import mpat.db.PatDBManager;
import mpat.net.manage.pat.details.PatUpdateManager;
import mpat.net.res.pat.details.PatUpdateRes;

public class PatUpdateNicknameActivity extends MBaseNormalBar {
    EditText patNicknameEt;

    private PatUpdateManager patUpdateManager;
    private String followDocpatId;
    private String nickname;
    private String patId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pat_update_nickname);
        setBarColor();
        setBarBack();
        setBarTvText(1, "修改备注名");
        setBarTvText(2, "完成");
        patNicknameEt = findViewById(R.id.pat_nickname_et);
        followDocpatId = getStringExtra("arg0");
        patId = getStringExtra("arg1");
        nickname = getStringExtra("arg2");
        patNicknameEt.setText(nickname);
    }

    @Override
    protected void option() {
        // The manager is created on the first save and then reused for every later tap.
        if (null == patUpdateManager) {
            patUpdateManager = new PatUpdateManager(this);
        }
        String newName = patNicknameEt.getText().toString();

        // An unchanged name, including a field left empty when the nickname was empty, is refused
        // with a toast and no request is sent.
        if (newName.equals(nickname)) {
            ToastUtile.showShortToast("请修改备注名");
            return;
        }
        patUpdateManager.updatePatDisplayname(followDocpatId, newName);
        dialogShow();
        patUpdateManager.doRequest();
    }

    @Override
    public void onBack(int what, Object obj, String error, String tag) {
        // The stored name is the response's patDisplayname, not the typed text, so local data
        // follows what the server returned. dialogDismiss and super.onBack run for every code, not
        // only 500.
        if (what == 500) {
            PatUpdateRes res = (PatUpdateRes) obj;
            ChatLastDBManager.updateLastNote(patId, res.patDisplayname);
            PatDBManager.updatePatAlias(patId, res.patDisplayname);
            finish();
        }
        dialogDismiss();
        super.onBack(what, obj, error, tag);
    }
}
