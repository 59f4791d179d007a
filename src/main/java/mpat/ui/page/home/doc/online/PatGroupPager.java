/*
 * Shows the doctor's patient groups and handles adding them. onInitData wires the edit and add
 * buttons, sets a GroupsAdapter on the inherited list and starts loading. The add button opens a
 * reused DialogGroupAdd. Its confirm action goes to onDialogBack, which sends the new name through
 * GroupUpdateManager and shows a progress dialog. The server reply arrives in onBack, where code
 * 301 stores the new group locally. PatGroupEvent messages then apply reloads, additions,
 * deletions, updates and reordering to the adapter without a full reload.
 */
package mpat.ui.page.home.doc.online;

import android.content.Context;
import android.view.View;

import java.util.List;

import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import mpat.R;
import mpat.db.PatDBManager;
import mpat.db.PatGroupDBManager;
import mpat.net.manage.pat.group.GroupUpdateManager;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.net.res.pat.group.FollowDocpatVoResult;
import mpat.ui.activity.pats.group.GroupManagerActivity;
import mpat.ui.adapter.pat.group.GroupsAdapter;
import mpat.ui.bean.DataTree;
import mpat.ui.event.PatGroupEvent;
import mpat.ui.page.pat.BasePatGroupPager;
import mpat.ui.win.dialog.DialogGroupAdd;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PatGroupPager extends BasePatGroupPager implements View.OnClickListener {
    private GroupsAdapter adapter;
    /**
     * Built on the first add-button click and reused afterwards, with its listener attached only
     * once.
     */
    private DialogGroupAdd dialogGroupAdd;
    /**
     * Created on the first add request and reused for later ones.
     */
    private GroupUpdateManager manager;

    public PatGroupPager(Context context) {
        super(context);
    }

    @Override
    public void onInitData() {
        // onGroupData writes into adapter, so the adapter is set on rv before loading or
        // requesting any group data.
        findViewById(R.id.edit_group_rl).setOnClickListener(this);
        findViewById(R.id.add_group_rl).setOnClickListener(this);
        adapter = new GroupsAdapter(context);
        rv.setAdapter(adapter);
        loadingData();
        doRequest();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.edit_group_rl) {
            ActivityUtile.startActivity(GroupManagerActivity.class);
            return;
        }
        if (id == R.id.add_group_rl) {
            if (dialogGroupAdd == null) {
                dialogGroupAdd = new DialogGroupAdd(context);
                dialogGroupAdd.setOnDialogBackListener(this);
            }
            // Title and button texts are set on every show, not just when the dialog is built.
            dialogGroupAdd.setTexts("添加分组", "添加");
            dialogGroupAdd.show();
        }
    }


    @Override
    public void onBack(int what, Object result, String error, String tag) {
        // 301: group added
        if (what == 301) {
            DocPatGroup newGroup = (DocPatGroup) result;
            PatGroupDBManager.addGroup(newGroup);
            ToastUtile.showShortToast("添加成功");
        }
        // Runs for every callback, success or failure, closing the progress dialog opened in
        // onDialogBack.
        dialogDismiss();
        // The base class always receives an empty tag here, whatever tag came in.
        super.onBack(what, result, error, "");
    }

    @Override
    protected void onGroupData(List<DataTree<DocPatGroup, FollowDocpatVoResult>> dataTrees) {
        adapter.setData(dataTrees);
    }

    @Override
    public void onDialogBack(int refreshId, int action, String... strings) {
        switch (action) {
            // 2: add a group with the entered name
            case 2:
                if (manager == null) {
                    manager = new GroupUpdateManager(this);
                }
                // createGroup is called on the manager before doRequest sends the request.
                manager.createGroup(strings[0]);
                dialogShow();
                manager.doRequest();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatGroupEvent event) {
        // The event tag is compared with this class's name, so an event sent to another page does
        // nothing here.
        if (!event.toCompareTag(getClass().getName())) {
            return;
        }
        switch (event.action) {
            // Both -1 and 0 stop the refresh spinner, but -1 reloads only when the adapter is
            // empty while 0 always reloads.
            case -1:
                if (patRefreshlayout.isRefreshing()) {
                    patRefreshlayout.setRefreshing(false);
                }
                if (adapter.getItemCount() == 0) {
                    loadingData();
                }
                break;
            case 0:
                if (patRefreshlayout.isRefreshing()) {
                    patRefreshlayout.setRefreshing(false);
                }
                loadingData();
                break;
            case 1:
                DocPatGroup addGroup = event.group;
                adapter.setGroupAdd(addGroup);
                break;
            case 2:
                DocPatGroup deleteGroup = event.group;
                adapter.setGroupDelete(deleteGroup);
                // Deleting a group that had members also refreshes group "-100" from PatDBManager;
                // a group with memberCount 0 needs only the removal.
                if (deleteGroup.memberCount == 0) {
                    break;
                }
                List<FollowDocpatVoResult> vos = PatDBManager.getPatVosByGroupId("-100");
                adapter.setGroupUpdate("-100", vos);
                break;
            case 3:
                DocPatGroup group = event.group;
                adapter.setGroupUpdate(group);
                break;
            case 4:

                // Reorders groups using the groupSizes carried by the event.
                adapter.setGroupSort(event.groupSizes);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
