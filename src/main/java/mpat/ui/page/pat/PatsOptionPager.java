package mpat.ui.page.pat;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import mpat.net.res.pat.details.PatDetails;
import mpat.ui.activity.pats.details.PatOptionChatActivity;
import mpat.ui.adapter.pat.PatsOptionAdapter;

/**
 * Flat patient selection list. The host context must be PatOptionChatActivity, or the casts throw.
 */
public class PatsOptionPager extends BasePatsPager {

    public PatsOptionPager(Context mContext) {
        super(mContext);
    }


    private PatsOptionAdapter adapter4;

    @Override
    public void onInitData() {
        HashMap groups = ((PatOptionChatActivity) context).getGroups();
        HashMap pats = ((PatOptionChatActivity) context).getPats();
        adapter4 = new PatsOptionAdapter(groups, pats);
        // bindAdapter stores this in the base adapter field and loads database data immediately.
        // adapter4 keeps the concrete type needed for togglePat.
        bindAdapter(adapter4);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //item只当checkbox用的
        // Position 0 is the list header, so adapter indexes are one less than list positions.
        if (position == 0) return;
        PatDetails item = adapter4.getItem(position - 1);
        // A row click only toggles selection. The host is then told whether every patient is now
        // selected.
        adapter4.togglePat(item);
        ((PatOptionChatActivity) context).onOptionPatUpdate(adapter4.isOptionAll());
    }

    public void refreshData() {
        adapter4.notifyDataSetChanged();
    }


}
