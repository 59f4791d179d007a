/*
 * Switches a patient's VIP flag on or off. The FollowDocpat passed as "bean" supplies the title,
 * the starting switch state and the ids, and isVip holds the last status taken from the bean or
 * the server. Moving the switch to a value different from isVip sends an update. onBack then
 * either adopts the returned status and saves it locally (500) or sets the switch back to isVip
 * (501).
 */
package mpat.ui.activity.pats.details;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;

import com.kyleduo.switchbutton.SwitchButton;

import modulebase.ui.action.MBaseNormalBar;

import mpat.R;
import mpat.db.ChatLastDBManager;
import mpat.db.PatDBManager;
import mpat.net.manage.pat.details.PatUpdateManager;
import mpat.net.res.pat.FollowDocpat;
import mpat.net.res.pat.details.PatUpdateRes;

public class PatVipActivity extends MBaseNormalBar {
    SwitchButton switchView;

    private PatUpdateManager patUpdateManager;
    private FollowDocpat follow;
    private boolean isVip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pat_vip);
        setBarColor();
        setBarBack();
        switchView = findViewById(R.id.check_switch_view);

        follow = (FollowDocpat) getObjectExtra("bean");
        String name = follow.getPatDisplayname();
        // When the bean has no display name, the "arg0" extra becomes the title.
        setBarTvText(1, TextUtils.isEmpty(name) ? getStringExtra("arg0") : name);

        patUpdateManager = new PatUpdateManager(this);

        isVip = follow.getVipStatus();
        // The switch is set before the listener is attached, so the starting state sends no
        // request.
        switchView.setChecked(isVip);
        switchView.setOnCheckedChangeListener(new OnCheckedChange());

        doRequest();
    }

    class OnCheckedChange implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The two empty branches cover a switch state that already equals isVip. This happens
            // when onBack calls setChecked, and it keeps that call from sending another update.
            if (isChecked && isVip) {

            } else if (!isChecked && !isVip) {

            } else {
                // The new status is sent as the string "true" or "false", together with the
                // current display name.
                patUpdateManager.updatePatWithStatus(follow.id, String.valueOf(isChecked), follow.getPatDisplayname());
                dialogShow();
                patUpdateManager.doRequest();
            }
        }
    }

    @Override
    public void onBack(int what, Object obj, String error, String tag) {
        switch (what) {
            case 500:
                PatUpdateRes patUpdateRes = (PatUpdateRes) obj;
                // isVip takes the server's value before setChecked runs, so the listener sees a
                // match and does nothing.
                isVip = patUpdateRes.getVipStatus();
                switchView.setChecked(isVip);
                ChatLastDBManager.updateLastFlag(follow.patId, isVip);
                PatDBManager.updatePatVip(follow.patId, isVip);
                break;

            case 501:
                switchView.setChecked(isVip);
            default:
                loadingFailed();
                break;
        }
        dialogDismiss();
        super.onBack(what, obj, error, tag);
    }

}
