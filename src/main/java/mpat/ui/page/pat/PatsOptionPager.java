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


    private PatsOptionAdapter optionAdapter;

    @Override
    public void onInitData() {
        HashMap groups = ((PatOptionChatActivity) context).getGroups();
        HashMap pats = ((PatOptionChatActivity) context).getPats();
        optionAdapter = new PatsOptionAdapter(groups, pats);
        // bindAdapter stores this in the base adapter field and loads database data immediately.
        // optionAdapter keeps the concrete type needed for togglePat.
        bindAdapter(optionAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //item只当checkbox用的
        // Position 0 is the list header, so adapter indexes are one less than list positions.
        if (position == 0) return;
        PatDetails item = optionAdapter.getItem(position - 1);
        // A row click only toggles selection. The host is then told whether every patient is now
        // selected.
        optionAdapter.togglePat(item);
        ((PatOptionChatActivity) context).onOptionPatUpdate(optionAdapter.isOptionAll());
    }

    public void refreshData() {
        optionAdapter.notifyDataSetChanged();
    }


}
