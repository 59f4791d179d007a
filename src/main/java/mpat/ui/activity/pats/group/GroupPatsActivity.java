/*
 * Lists the members of one group and lets the user remove them. Members are read from the local
 * patient table by group id, and the add button opens GroupOptionPatActivity for the same group. A
 * removal asks for confirmation, keeps the row position in patIndex, and sends the patient's id
 * both as the parameter and as the request tag. Reply 3901 updates the local tables, and a
 * PatGroupEvent with action 0 for this class reloads the list.
 */
package mpat.ui.activity.pats.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.ActivityUtile;

import mpat.R;
import mpat.db.PatDBManager;
import mpat.db.PatGroupDBManager;
import mpat.net.manage.pat.group.GroupMemberManager;
import mpat.net.res.pat.details.PatDetails;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.ui.adapter.pat.group.GroupPatsAdapter;
import mpat.ui.event.PatGroupEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupPatsActivity extends MBaseNormalBar {
    TextView emptyIv;
    RecyclerView rv;

    private DocPatGroup group;
    private GroupPatsAdapter adapter;
    /**
     * Holds -1 until onPatDelete stores a row; it is read when the dialog is confirmed.
     */
    private int patIndex = -1;
    private DialogHint dialogHint;
    private GroupMemberManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_pats);
        setBarBack();
        setBarColor();
        emptyIv = findViewById(R.id.empty_iv);
        rv = findViewById(R.id.rv);
        findViewById(R.id.add_number_tv).setOnClickListener(this);

        group = (DocPatGroup) getObjectExtra("bean");
        setBarTvText(1, "“" + group.groupName + "”成员管理");

        adapter = new GroupPatsAdapter(this);

        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);

        manager = new GroupMemberManager(this);

        loadingData();

        EventBus.getDefault().register(this);
    }

    private void loadingData() {
        List<PatDetails> pats = PatDBManager.getPatDetailsByGroupId(group.getId());
        adapter.setData(pats);
        // The empty hint shows whenever the adapter has no items, and it is checked again on each
        // reload.
        emptyIv.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onClick(int viewId) {
        // The bar's left text acts as a back press on this screen.
        if (viewId == R.id.bar_left_tv) {
            onBackPressed();
        } else if (viewId == R.id.add_number_tv) {
            ActivityUtile.startActivity(GroupOptionPatActivity.class, group);
        }
    }

    /**
     * The row is saved now because the dialog result arrives later, in onDialogBack. The dialog is
     * built once with fixed texts.
     */
    public void onPatDelete(int patIndex) {
        this.patIndex = patIndex;
        if (null == dialogHint) {
            dialogHint = new DialogHint(this);
            dialogHint.setMessageGravity(Gravity.CENTER);
            dialogHint.setBackListener(this);
            dialogHint.setAllTexts("", "确定将该患者移出分组？", "取消", "移出");
            dialogHint.setButtonColors(0xff999999, 0xfff85555);
        }
        dialogHint.show();
    }

    @Override
    public void onDialogBack(int id, int button, String... s) {
        switch (button) {
            // Only button 2 sends a request. The patient id is looked up from the adapter at
            // confirm time, using the saved index.
            case 2:
                String deleteId = adapter.getItem(patIndex).getUserPat().id;
                manager.removeMembers(group.id,deleteId);
                dialogShow();
                manager.doRequest(deleteId);
                break;
        }
    }

    @Override
    public void onBack(int what, Object obj, String error, String tag) {
        switch (what) {
            case 3901:
                // The tag is the removed patient's id.
                int changed = PatDBManager.removePatFromGroup(group.id, tag);
                // The group total is changed by -1 for the one removed patient, with the count
                // returned above passed as the third argument.
                PatGroupDBManager.updateGroupCount(group.id, -1, changed);
                break;
        }
        dialogDismiss();
        super.onBack(what, obj, error, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatGroupEvent event) {
        // Events tagged for other classes are ignored, and only action 0 reloads the list.
        if (!event.toCompareTag(getClass().getName())) {
            return;
        }
        switch (event.action) {
            case 0:
                loadingData();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // This removes the registration made in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
