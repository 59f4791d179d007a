/*
 * Patient-picking version of the group pager, running inside PatOptionChatActivity. It hides the
 * edit-group row and builds a PatsGroupOptionAdapter over the group and patient maps taken from
 * that activity, then fills the adapter from the database. Selection changes travel both ways:
 * setOptionAll and onOptionPat report the adapter's all-selected state to the activity, and
 * onUpdateOptionPat redraws the list after the activity changes. The context must be a
 * PatOptionChatActivity, or the casts throw.
 */
package mpat.ui.page.pat;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.List;

import mpat.db.PatDBManager;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.net.res.pat.group.FollowDocpatVoResult;
import mpat.ui.activity.pats.details.PatOptionChatActivity;
import mpat.ui.adapter.pat.PatsGroupOptionAdapter;
import mpat.ui.bean.DataTree;

public class PatGroupOptionPager extends BasePatGroupPager {

    public PatGroupOptionPager(Context mContext) {
        super(mContext);
    }


    private PatsGroupOptionAdapter adapter;

    @Override
    public void onInitData() {
        editGroupLl.setVisibility(View.GONE);
        HashMap groups = ((PatOptionChatActivity) context).getGroups();
        HashMap pats = ((PatOptionChatActivity) context).getPats();
        adapter = new PatsGroupOptionAdapter(this, context, groups, pats);
        rv.setAdapter(adapter);
        loadingData();
    }

    @Override
    protected void onGroupData(List<DataTree<DocPatGroup, FollowDocpatVoResult>> list) {
        // The total patient count from the database is passed along with the grouped list.
        int allPatCount = PatDBManager.getPatCount();
        adapter.setData(list, allPatCount);
    }

    public void setOptionAll() {
        adapter.setOptionAll();
        ((PatOptionChatActivity) context).onOptionPats(adapter.isOptionAll());
    }

    public void onOptionPat() {
        ((PatOptionChatActivity) context).onOptionPatUpdate(adapter.isOptionAll());
    }

    public void onUpdateOptionPat() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Code 0 reloads from the database, and code -1 reloads only when the adapter has no rows.
     * Both codes stop the spinner, and other codes are ignored.
     */
    public void onBack(int refreshCode) {
        //刷新完成后需要还原
        switch (refreshCode) {
            case 0:
                loadingData();
                if (patRefreshlayout.isRefreshing())
                    patRefreshlayout.setRefreshing(false);
                break;
            case -1:
                if (patRefreshlayout.isRefreshing())
                    patRefreshlayout.setRefreshing(false);
                // The empty branch keeps the rows already shown.
                if (adapter.getItemCount() != 0) {
                } else {
                    loadingData();
                }
                break;
        }
    }
}
