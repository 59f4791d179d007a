/*
 * A popup that lists three fixed reply-count labels under a header row, with a cancel control, and
 * reports the choice through OnReplyNumPoPSelelct. initView builds the list with a ReplyNumAdapter
 * that calls back onItemClick, while cancel_tv and the header's write_ll go to onClick. Both paths
 * dismiss the popup and call onreplySelect, but they pass different kinds of value: an item click
 * passes its adapter position, and a control click passes the view's resource id.
 */
package brirolin.ui.win.popup;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

import brirolin.R;
import brirolin.ui.adapter.popup.ReplyNumAdapter;

import modulebase.ui.win.popup.MBasePopupWindow;

/**
 * 回复条数选择
 */

public class ReplyLimitPopWin extends MBasePopupWindow implements View.OnClickListener, ReplyNumAdapter.OnAdapterItemListener {
    private ReplyNumAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Kept so that showAtView can anchor on this activity's decor view when it is given a null
     * view.
     */
    private Activity host;

    public ReplyLimitPopWin(Activity context) {
        super(context);
        host = context;
    }

    /**
     * Shows the popup at the gravity of the window that holds the view (the screen's own window
     * when no view has the focus).
     */
    public void showAtView(View view, int gravity) {
        showAtLocation(view != null ? view : host.getWindow().getDecorView(), gravity, 0, 0);
    }

    @Override
    protected void initView() {
        setContentLayout(R.layout.reply_pop_rv);
        recyclerView = (RecyclerView) findViewById(R.id.pop_list_rv);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        adapter = new ReplyNumAdapter();
        adapter.setOnItemClickListener(true);
        adapter.setAdapterListener(this);

        View view = View.inflate(recyclerView.getContext(), R.layout.reply_pop_rv_head, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.findViewById(R.id.write_ll).setOnClickListener(this);
        adapter.addHeaderView(view);
        // The list is fixed to exactly these three labels, set before the adapter is attached to
        // the RecyclerView.
        String[] data={"赠送1条","赠送3条","赠送5条"};
        adapter.setData(Arrays.asList(data));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids other than cancel_tv and write_ll get only the base class's onClick handling,
        // without dismissing or calling the listener.
        if (v.getId() == R.id.cancel_tv || v.getId() == R.id.write_ll) {
            dismiss();
            if (listener != null)
                listener.onreplySelect(v.getId());
        }
    }


    @Override
    public void onItemClick(int position) {
        // Here the listener runs before dismiss, the reverse of the order in onClick.
        if (listener != null)
            listener.onreplySelect(position);
        dismiss();
    }

    public interface OnReplyNumPoPSelelct {
        void onreplySelect(int position);
    }

    private OnReplyNumPoPSelelct listener;

    public void setOnReplySelectListener(OnReplyNumPoPSelelct listener) {
        this.listener = listener;
    }
}
