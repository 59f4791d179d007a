/*
 * Lets the user pick patients to add to one group, passed in as "bean". Every local patient is
 * listed in sorted sections through GroupOptionPatAdapter, and taps toggle selection. The save
 * button sends the selected ids joined by commas, and the same string is used as the request tag.
 * On reply 3901 the tag is split back into ids to update the local patient and group tables, and
 * then the screen closes.
 */
package mpat.ui.activity.pats.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.list.library.view.refresh.swipe.RefreshList;

import java.util.Arrays;
import java.util.List;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.utile.other.ToastUtile;

import mpat.R;
import mpat.db.PatDBManager;
import mpat.db.PatGroupDBManager;
import mpat.net.manage.pat.group.GroupMemberManager;
import mpat.net.res.pat.details.PatDetails;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.ui.adapter.pat.group.GroupOptionPatAdapter;
import mpat.ui.view.PatsLayout;

public class GroupOptionPatActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener {
    PatsLayout patsLayout;

    DocPatGroup patGroup;
    private GroupOptionPatAdapter adapter;
    private GroupMemberManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_option_pat);
        setBarColor();
        setBarTvText(0, 0xff999999, "取消");
        setBarTvText(1, "添加成员");
        setBarTvText(2, 0xff999999, "保存");

        patsLayout = findViewById(R.id.pats_layout);

        patGroup = (DocPatGroup) getObjectExtra("bean");
        RefreshList listView = patsLayout.getListView();
        // The loading listener is cleared, since the whole list comes from the local store in one
        // read.
        listView.setOnLoadingListener(null);
        listView.setOnItemClickListener(this);

        adapter = new GroupOptionPatAdapter(patGroup.id);
        patsLayout.setAdapter(adapter);
        // The header text names the group the patients will join.
        patsLayout.setTag("请选择添加至“" + patGroup.getGroupName() + "”的患者");

        manager = new GroupMemberManager(this);

        loadingData();
    }

    private void loadingData() {
        List<List<PatDetails>> allPats = PatDBManager.getSortedPatLists();
        adapter.setPats(allPats);
    }

    @Override
    protected void option() {
        List<String> ids = adapter.getSelectedIds();
        if (ids == null || ids.size() == 0) {
            ToastUtile.showShortToast("请选择患者");
            return;
        }

        // For example, ["7","9"] becomes "7,9". A leading empty id adds nothing, because idStr is
        // still empty when the next id arrives.
        String idStr = "";
        for (int i = 0; i < ids.size(); i++) {
            if (TextUtils.isEmpty(idStr)) {
                idStr = ids.get(i);
            } else {
                idStr = idStr + "," + ids.get(i);
            }
        }

        dialogShow();
        manager.addMembers(patGroup.id, idStr);
        manager.doRequest(idStr);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is ignored and the other positions are shifted down by one before the adapter
        // is asked for the item.
        if (0 == position) return;
        PatDetails bean = adapter.getItem(position - 1);
        //你的分组 不能选择
        if (bean.getGroupIds().contains(patGroup.id)) {
            ToastUtile.showShortToast("该患者不允许操作");
            return;
        }
        adapter.toggleSelect(bean.getUserPat().id);
    }

    @Override
    public void onBack(int what, Object obj, String error, String tag) {
        switch (what) {
            case 3901:
                // The tag is the comma-joined id string sent in option, so splitting it gives back
                // the submitted ids.
                List<String> ids = Arrays.asList(tag.split(","));

                // The count returned by movePatsToGroup is passed negated as the third argument,
                // next to the number of submitted ids.
                int changed = PatDBManager.movePatsToGroup(patGroup, ids);
                PatGroupDBManager.updateGroupCount(patGroup.id, ids.size(), -changed);
                finish();

                break;
        }
        dialogDismiss();
        super.onBack(what, obj, error, "");
    }
}
