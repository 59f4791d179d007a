/*
 * Manages the doctor's patient groups: adding, renaming, deleting and reordering. Rows are first
 * shown from the local group table, and pull-to-refresh asks PatGroupListManager for server data,
 * whose result arrives as a PatGroupEvent. Add, rename and delete go through a dialog. dialogType
 * and groupId record which action and group that dialog is for, and both are folded into the
 * request tag as "type-=-groupId". onBack(301) splits the tag to update the adapter and the local
 * tables, and the save button sends the new order, closing the screen on success.
 */
package mpat.ui.activity.pats.group;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.list.library.able.OnItemClickListener;
import com.list.library.view.refresh.swipe.LayoutRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import modulebase.db.bean.TabPatGroup;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.win.dialog.DialogHint;
import modulebase.utile.other.DLog;
import modulebase.utile.other.ToastUtile;

import mpat.R;
import mpat.db.PatDBManager;
import mpat.db.PatGroupDBManager;
import mpat.db.read.DBReadMnager;
import mpat.net.manage.pat.group.GroupUpdateManager;
import mpat.net.manage.pat.group.PatGroupListManager;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.ui.adapter.pat.group.GroupManagerAdapter;
import mpat.ui.event.PatGroupEvent;
import mpat.ui.win.dialog.DialogGroupAdd;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupManagerActivity extends MBaseNormalBar implements SwipeRefreshLayout.OnRefreshListener {
    LayoutRefreshLayout refreshLayout;
    RecyclerView lv;

    private GroupManagerAdapter adapter;
    private GroupUpdateManager manager;
    private DialogGroupAdd dialogGroupAdd;

    /**
     * The value is also put in front of the request tag, which lets onBack tell the replies apart.
     */
    private int dialogType;//1添加分组,2修改分组,3删除分组
    private DialogHint dialogHint;
    /**
     * The group targeted by a pending rename or delete. An add still puts this field into the tag,
     * but only type 3 reads it back.
     */
    private String groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_manager1, true);
        setBarColor();
        setBarTvText(0, 0xff999999, "取消");
        setBarTvText(1, "编辑分组");
        setBarTvText(2, 0xff0893ff, "保存");
        refreshLayout = findViewById(R.id.refresh_layout);
        lv = findViewById(R.id.lv);
        findViewById(R.id.add_group_tv).setOnClickListener(this);

        manager = new GroupUpdateManager(this);
        refreshLayout.setOnRefreshListener(this);
        setLayoutRefresh(refreshLayout);
        adapter = new GroupManagerAdapter(this, lv);
        adapter.setRecyclerView(lv);
        adapter.setRecyclerViewType(this, 1);
        lv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClick());

        loadingData();

        EventBus.getDefault().register(this);
    }

    class OnItemClick implements OnItemClickListener {

        @Override
        public void onItemClickListener(View view, int position) {
            // Tapping a row opens the rename dialog for that group.
            DocPatGroup group = adapter.getItem(position);
            groupUpdateName(group);
        }
    }

    @Override
    protected void option() {
        // An empty string from the adapter counts as nothing to save, so the screen just closes.
        String groupIds = adapter.getGroupIdsSortNew();
        if (TextUtils.isEmpty(groupIds)) {
            finish();
            return;
        }

        // The ids are separated by "&-&". Fewer than three pieces leaves the screen open with no
        // request; for example, "a&-&b" splits into two and returns here.
        String[] ids = groupIds.split("&-&");
        if ((ids == null) || (ids.length < 3)) {
            return;
        }

        List<String> newIds = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            String id = ids[i];
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            // The screen refuses to rename or delete "-100", and here it is left out of the order
            // list sent to the server.
            if ("-100".equals(id)) {
                continue;
            }
            newIds.add(id);
        }
        manager.sortGroups(newIds);
        dialogShow();
        // The tag carries the unfiltered string, so onBack stores the order with any empty and
        // "-100" entries still in it.
        manager.doRequest("4-=-" + groupIds);
    }

    @Override
    public void doRequest() {
        // The reply comes back as a PatGroupEvent handled by onBack(PatGroupEvent), not through
        // onBack(int, ...).
        PatGroupListManager.getInstance().withPatients().doRequest();
    }

    @Override
    public void onRefresh() {
        doRequest();
    }

    private void loadingData() {
        DLog.log("loadingData", "去数据库获取");

        //先请求缓存
        List<TabPatGroup> rows = PatGroupDBManager.getAllGroups();
        // With an empty cache the list is left as it is and loadingSucceed is not called here.
        if (rows == null || rows.size() == 0) {
            return;
        }

        setGroupData(rows);
        loadingSucceed();
    }

    /**
     * Pull-to-refresh is turned off while isMoving is true and turned back on when it is false.
     * The null check covers a call made before the layout has been found.
     */
    public void onMoveGroup(boolean isMoving) {
        if (null == refreshLayout) return;
        refreshLayout.setEnabled(!isMoving);
    }

    private void setGroupData(List<TabPatGroup> rows) {
        List<DocPatGroup> groups = new ArrayList<>();

        // A null list becomes empty, so the adapter is cleared instead of being skipped.
        if (null == rows) rows = new ArrayList<>();

        for (int i = 0; i < rows.size(); i++) {
            groups.add(DBReadMnager.toDocPatGroup(rows.get(i)));
        }

        adapter.setData(groups);
    }

    @Override
    protected void onClick(int viewId) {
        if (viewId == R.id.add_group_tv) {
            dialogType = 1;
            if (null == dialogGroupAdd) {
                dialogGroupAdd = new DialogGroupAdd(this);
                dialogGroupAdd.setBackListener(this);
            }
            dialogGroupAdd.setTexts("添加分组", "添加");
            dialogGroupAdd.show();
        }
    }

    /**
     * Groups with an empty id or the id "-100" cannot be deleted. Otherwise the id is stored so
     * onDialogBack can read it after confirmation.
     */
    public void groupDelete(DocPatGroup group) {
        String groupId = group.id;
        if (TextUtils.isEmpty(groupId) || "-100".equals(groupId)) {
            ToastUtile.showShortToast("该组不能删除");
            return;
        }
        this.groupId = groupId;

        dialogType = 3;
        // The confirm dialog is built only once. Its texts never change, so showing it again needs
        // no reset.
        if (null == dialogHint) {
            dialogHint = new DialogHint(this);
            dialogHint.setMessageGravity(Gravity.CENTER);
            dialogHint.setBackListener(this);
            dialogHint.setAllTexts("", "确定删除分组？", "取消", "确定删除");
            dialogHint.setButtonColors(0xff999999, 0xfff85555);
        }
        dialogHint.show();
    }

    public void groupUpdateName(DocPatGroup group) {
        String groupId = group.id;
        String groupName = group.groupName;
        if (TextUtils.isEmpty(groupId) || "-100".equals(groupId)) {
            ToastUtile.showShortToast("该组不能修改");
            return;
        }
        this.groupId = groupId;

        dialogType = 2;
        if (null == dialogGroupAdd) {
            dialogGroupAdd = new DialogGroupAdd(this);
            dialogGroupAdd.setBackListener(this);
        }

        // The current name is prefilled here. The add path calls setTexts instead, and since both
        // share one dialog, it is retitled before every show.
        dialogGroupAdd.setTextsWithName("编辑分组名", "保存", groupName);
        dialogGroupAdd.show();
    }

    @Override
    public void onDialogBack(int id, int button, String... s) {
        // Button 1 sends nothing. For button 2, s[0] is the name entered for an add or a rename.
        switch (button) {
            case 1:
                return;
            case 2:
                if (dialogType == 1) manager.createGroup(s[0]);
                if (dialogType == 2) manager.modifyGroup(s[0], groupId);
                if (dialogType == 3) manager.deleteGroup(groupId);
                break;
        }
        dialogShow();
        // For example, confirming a rename of group "12" sends the tag "2-=-12".
        manager.doRequest(dialogType + "-=-" + groupId);
    }

    @Override
    public void onBack(int what, Object obj, String error, String tag) {
        switch (what) {
            //添加删除分组数据库
            case 301:
                // tags[0] is the action type. tags[1] is read only for types 3 and 4, where it
                // holds the deleted group id or the ordered id string.
                final String[] tags = tag.split("-=-");
                final String type = tags[0];

                if ("1".equals(type)) {
                    // Each branch replaces error with a success text before it is passed to
                    // super.onBack.
                    error = "添加成功";
                    DocPatGroup group = (DocPatGroup) obj;
                    adapter.addData(group);
                    PatGroupDBManager.addGroup(group);
                }
                if ("2".equals(type)) {
                    error = "修改成功";
                    DocPatGroup group = (DocPatGroup) obj;
                    adapter.onGroupUpdateName(group);
                    PatGroupDBManager.updateGroup(group);
                }
                if ("3".equals(type)) {
                    error = "删除分组成功";
                    String deleteGroupId = tags[1];
                    adapter.onGroupDelete(deleteGroupId);
                    PatGroupDBManager.deleteGroup(deleteGroupId);
                    // Local patients also lose their link to the deleted group.
                    PatDBManager.removePatsFromGroup(deleteGroupId);
                }
                if ("4".equals(type)) {
                    error = "排序成功";
                    String params = tags[1];
                    adapter.onSortComplete();
                    String[] groupIds = params.split("&-&");
                    PatGroupDBManager.sortGroups(Arrays.asList(groupIds));
                    finish();
                }
                break;
        }
        dialogDismiss();
        super.onBack(what, obj, error, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatGroupEvent event) {
        // Events whose tag does not match this class name are ignored, so replies meant for other
        // screens leave this list alone.
        if (!event.toCompareTag(getClass().getName())) {
            return;
        }
        switch (event.action) {
            // Action -1 stops the spinner and ends loading, marked empty when the adapter has no
            // children.
            case -1:
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                boolean isEmpty = adapter.getChildCount() == 0;
                loadingSucceed(isEmpty, true);
                break;

            case 0:
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // Action 0 re-reads the local table. When it is empty, the list is cleared and
                // shown as empty; otherwise loadingData rebuilds the list from it.
                List<TabPatGroup> cached = PatGroupDBManager.getAllGroups();
                if (cached == null || cached.size() == 0) {
                    setGroupData(cached);
                    loadingSucceed(true, true);
                    break;
                }
                loadingData();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
