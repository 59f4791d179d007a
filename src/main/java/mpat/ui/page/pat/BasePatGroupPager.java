/*
 * Builds a grouped patient list: groups are read from the local database, each is turned into a
 * DocPatGroup paired with its patients, and the whole list goes to onGroupData for a subclass to
 * display. onViewCreated wires the RecyclerView, the swipe layout and the edit-group row, so the
 * other members depend on it having run. Pull-to-refresh and doRequest only start the network
 * request for groups with patients. loadingData is the database path that subclasses call to
 * rebuild the list once a request has finished.
 */
package mpat.ui.page.pat;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import modulebase.db.bean.TabPatGroup;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.utile.other.DLog;

import mpat.R;
import mpat.db.PatDBManager;
import mpat.db.PatGroupDBManager;
import mpat.db.read.DBReadMnager;
import mpat.net.manage.pat.group.PatGroupListManager;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.net.res.pat.group.FollowDocpatVoResult;
import mpat.ui.bean.DataTree;

/**
 * Subclasses fill rv with their own adapter and receive data only through onGroupData; the views
 * are protected so subclasses can hide or update them.
 */
public class BasePatGroupPager extends MBaseViewPage implements SwipeRefreshLayout.OnRefreshListener {

    protected LinearLayout editGroupLl;
    protected SwipeRefreshLayout patRefreshlayout;
    protected RecyclerView rv;

    public BasePatGroupPager(Context context) {
        super(context, true);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.pat_group_pager);
        rv = (RecyclerView) findViewById(R.id.recyclerView);
        patRefreshlayout = (SwipeRefreshLayout) findViewById(R.id.RefreshLayout);
        editGroupLl = (LinearLayout) findViewById(R.id.edit_group_ll);
        patRefreshlayout.setOnRefreshListener(this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(mLayoutManager);
        // The RecyclerView is told that its own size does not change with its content, so adapter
        // updates do not remeasure it.
        rv.setHasFixedSize(true);

        setLayoutRefresh(patRefreshlayout);
    }

    @Override
    public void doRequest() {
        // The response is not handled here; in PatGroupOptionPager, onBack reloads from the
        // database when the request ends with code 0.
        PatGroupListManager.getInstance().withPatients().doRequest();
    }

    protected void loadingData() {
        DLog.log("PatGroupPager", "去数据库获取");
        List<TabPatGroup> allGroups = PatGroupDBManager.getAllGroups();
        setGroupData(allGroups);
        // Success is signalled only after onGroupData has run, so the subclass adapter already
        // holds the rows when the page leaves its loading state.
        loadingSucceed();

    }


    @Override
    public void onRefresh() {
        doRequest();
    }


    /**
     * 整理数据
     */
    private void setGroupData(List<TabPatGroup> groups) {
        List<DataTree<DocPatGroup, FollowDocpatVoResult>> returns = new ArrayList<>();

        // A null result is treated as an empty list, so onGroupData is still called and the
        // subclass clears its rows.
        if (groups == null) {
            groups = new ArrayList<>();
        }

        for (int i = 0; i < groups.size(); i++) {
            DocPatGroup docPatGroup = DBReadMnager.toDocPatGroup(groups.get(i));
            // Each group issues its own patient query, so N groups mean N database reads on every
            // reload.
            List<FollowDocpatVoResult> followDocpatVoResults = getPats(docPatGroup.id);
            returns.add(new DataTree<>(docPatGroup, followDocpatVoResults));
        }
        onGroupData(returns);
    }

    /**
     * 将vip患者排到前面
     */
    private List<FollowDocpatVoResult> getPats(String id) {
        // The loop splits patients into VIP and non-VIP while keeping their order within each
        // part, then puts the VIP part first. For example, [A, B(vip), C, D(vip)] becomes [B, D,
        // A, C]. The returned list and each item's followDocpat are dereferenced, so they must not
        // be null.
        List<FollowDocpatVoResult> returns = new ArrayList<>();
        List<FollowDocpatVoResult> followDocpatVoResults = PatDBManager.getPatVosByGroupId(id);
        List<FollowDocpatVoResult> nonVipPats = new ArrayList<>();
        for (int j = 0; j < followDocpatVoResults.size(); j++) {
            FollowDocpatVoResult followDocpatVoResult = followDocpatVoResults.get(j);
            if (followDocpatVoResult.followDocpat.vipStatus) {
                returns.add(followDocpatVoResult);
            } else {
                nonVipPats.add(followDocpatVoResult);
            }
        }
        returns.addAll(nonVipPats);
        return returns;
    }

    /**
     * 分组数据整理完成后的回调，由子类处理
     */
    protected void onGroupData(List<DataTree<DocPatGroup, FollowDocpatVoResult>> list) {

    }

}
