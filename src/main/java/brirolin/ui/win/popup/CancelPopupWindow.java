/*
 * A popup that offers two fixed choices, a header row and a list of dictionary entries, and
 * reports the user's pick through one OnCancelPoPSelelct callback as a numeric type plus an
 * optional entry. initView inflates the content and wires both text views and the header's
 * write_ll row to onClick. It also gives the list a ReFuseConsultAdapter, whose item clicks go to
 * OnItemClick. setDictionaries fills that adapter, so it depends on initView having run first.
 * Types 1 to 3 carry a null entry, and type 4 carries the tapped entry.
 */
package brirolin.ui.win.popup;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.able.OnItemClickListener;

import java.util.List;

import brirolin.R;
import brirolin.net.res.consult.SysDictionary;
import brirolin.ui.adapter.popup.ReFuseConsultAdapter;

import modulebase.ui.win.popup.MBasePopupWindow;

public class CancelPopupWindow extends MBasePopupWindow implements View.OnClickListener {
    private TextView refuseTv, unrefuseTv;
    public RecyclerView recyclerView;
    public ReFuseConsultAdapter adapter;

    public CancelPopupWindow(Activity context) {
        super(context);
    }

    /**
     * Replaces the list contents; adapter is null until initView has built it.
     */
    public void setDictionaries(List<SysDictionary> dictionaries) {
        adapter.setData(dictionaries);
    }

    @Override
    protected void initView() {
        setContentLayout(R.layout.pop_cancel_rv);
        recyclerView = (RecyclerView) findViewById(R.id.pop_list_rv);
        refuseTv = (TextView) findViewById(R.id.refuse_tv);
        unrefuseTv = (TextView) findViewById(R.id.unrefuse_tv);
        findViewById(R.id.refuse_tv).setOnClickListener(this);
        findViewById(R.id.unrefuse_tv).setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        adapter = new ReFuseConsultAdapter();
        adapter.setOnItemClickListener(new OnItemClick());
        // The write_ll row sits in a header view held by the adapter, not in the popup layout, yet
        // its clicks still arrive in onClick because it gets this as its listener here.
        View view = View.inflate(recyclerView.getContext(), R.layout.pop_rv_cancel_head, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.findViewById(R.id.write_ll).setOnClickListener(this);
        adapter.addHeaderView(view);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dismiss runs for every clicked view before the id is checked, so the listener is invoked
        // after the popup has been told to close; an unmatched id just closes it.
        dismiss();
        if (id == R.id.refuse_tv)
            listener.onSelect(1, null);
        else if (id == R.id.unrefuse_tv)
            listener.onSelect(2, null);
        else if (id == R.id.write_ll) {
            listener.onSelect(3, null);
        }
    }

    class OnItemClick implements OnItemClickListener {
        @Override
        public void onItemClickListener(View view, int position) {
            // The position is passed unchanged to adapter.getItem, and the entry found goes out as
            // type 4; a missing listener is skipped, and the popup is dismissed either way.
            SysDictionary sysDictionary = adapter.getItem(position);
            if (listener != null)
                listener.onSelect(4, sysDictionary);
            dismiss();
        }
    }

    public interface OnCancelPoPSelelct {
        void onSelect(int type, SysDictionary sysDictionary);
    }

    private OnCancelPoPSelelct listener;

    public void setOnSelectListener(OnCancelPoPSelelct listener) {
        this.listener = listener;
    }
}
