/*
 * Shows the patient groups as a tree list and lets the user add a group or open group management.
 * onInitData binds the adapter, starts the first load and then registers for group events on the
 * bus; those events drive later adapter changes such as adds, deletes, updates and reorders.
 * Creating a group runs from the add dialog to onDialogBack, then a GroupUpdateManager request,
 * then onBack, which stores the new group in the local group table. onDestroy unregisters from the
 * bus.
 */
package mpat.ui.page.home.online;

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

/**
 * 我的分组界面
 */

public class PatGroupPager extends BasePatGroupPager implements View.OnClickListener {
    private GroupsAdapter adapter;

    private DialogGroupAdd dialogGroupAdd;
    private GroupUpdateManager manager;

    public PatGroupPager(Context context) {
        super(context);
    }


    @Override
    public void onInitData() {
        findViewById(R.id.edit_group_rl).setOnClickListener(this);
        findViewById(R.id.add_group_rl).setOnClickListener(this);
        adapter = new GroupsAdapter(context);
        rv.setAdapter(adapter);

        loadingData();
        doRequest();
        // Registered after the first request starts. EventBus rejects registering the same
        // subscriber twice, so this must run once per instance; onDestroy unregisters it.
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
            // The dialog is created once on first use and then reused, with this page registered
            // as its listener.
            if (dialogGroupAdd == null) {
                dialogGroupAdd = new DialogGroupAdd(context);
                dialogGroupAdd.setBackListener(this);

            }

            // Title and button text are set again before every show.
            dialogGroupAdd.setTexts("添加分组", "添加");
            dialogGroupAdd.show();
        }
    }

    @Override
    public void onBack(int what, Object data, String msg, String other) {
        // Code 301 carries the created DocPatGroup, which is added to the local group table before
        // the toast.
        if (what == 301) {
            PatGroupDBManager.addGroup((DocPatGroup) data);
            ToastUtile.showShortToast("添加成功");

        }

        // The progress dialog is closed for every code, success or not.
        dialogDismiss();
        // Passes an empty string as other instead of the value that was received.
        super.onBack(what, data, msg, "");
    }


    @Override
    protected void onGroupData(List<DataTree<DocPatGroup, FollowDocpatVoResult>> groups) {
        // Replaces the adapter contents with the grouped data delivered by the base class.
        adapter.setData(groups);

    }

    @Override
    public void onDialogBack(int tag, int action, String... values) {
        // Only action 2 creates a group, using values[0] as its name.
        if (action == 2) {
            // The manager is created on first use and reused for later group creations.
            if (manager == null) {
                manager = new GroupUpdateManager(this);
            }
            manager.createGroup(values[0]);
            // The name is set before the request starts, and the progress dialog shows while the
            // request runs; onBack closes it.
            dialogShow();
            manager.doRequest();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatGroupEvent event) {
        // Events tagged for another class name are dropped, so only events aimed at this pager are
        // handled.
        if (!event.toCompareTag(PatGroupPager.this.getClass().getName()))
            return;
        switch (event.action) {
            // Stops the refresh spinner, and re-runs loadingData only when the adapter has no
            // items.
            case -1:
                if (patRefreshlayout.isRefreshing())
                    patRefreshlayout.setRefreshing(false);
                if (adapter.getItemCount() == 0)
                    loadingData();
                break;
            // Stops the spinner and calls loadingData whatever the item count.
            case 0:
                if (patRefreshlayout.isRefreshing())
                    patRefreshlayout.setRefreshing(false);
                loadingData();
                break;
            case 1:
                adapter.setGroupAdd(event.group);
                break;
            case 2: {
                DocPatGroup group = event.group;
                adapter.setGroupDelete(group);
                if (group.memberCount != 0) {
                    // 被删分组有成员时刷新 "-100" 分组
                    List<FollowDocpatVoResult> all = PatDBManager.getPatVosByGroupId("-100");
                    adapter.setGroupUpdate("-100", all);
                }
            }
            break;
            // Applies the changed group carried by the event.
            case 3:
                adapter.setGroupUpdate(event.group);
                break;
            // Applies the new group order from event.groupOrders.
            case 4:
                adapter.setGroupSort(event.groupOrders);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
