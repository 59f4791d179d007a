/*
 * Offers the ways to refuse a continuation request and reports the choice through
 * OnReusePoPSelelct. initView wires three buttons and a dictionary-backed list, setData fills the
 * list, and setListener stores the single receiver. Every button or row click first dismisses the
 * popup. Then, if a listener is set, it passes a type code and, for list rows only, the chosen
 * SysDictionary.
 */
package mivolia.ui.win.pop.prescribe.contin;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.list.library.able.OnItemClickListener;

import java.util.List;

import mivolia.R;
import mivolia.ui.adapter.pop.ReFuseConsultAdapter;
import mivolia.ui.bean.SysDictionary;

import modulebase.ui.win.popup.MBasePopupWindow;

/**
 * Refusal reasons of a continuation request: 1 refuses without a reason, 3 asks for a written
 * reason, 4 is a reason picked from the dictionary list.
 */
public class RefusePopupWindow extends MBasePopupWindow implements View.OnClickListener {
    private ReFuseConsultAdapter adapter;
    /**
     * Only one listener is kept, and a later setListener call replaces it. While it is null,
     * clicks just close the popup.
     */
    private OnReusePoPSelelct listener;

    public RefusePopupWindow(Activity context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentLayout(R.layout.mivolia_popup_refuse);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.pop_list_rv);
        findViewById(R.id.refuse_tv).setOnClickListener(this);
        findViewById(R.id.write_tv).setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        adapter = new ReFuseConsultAdapter();
        adapter.setOnItemClickListener(new OnItemClick());
        recyclerView.setAdapter(adapter);
    }

    public void setData(List<SysDictionary> dictionaries) {
        adapter.setData(dictionaries);
    }

    public void setListener(OnReusePoPSelelct listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dismissing before the listener check means cancel_tv, which matches neither branch
        // below, closes the popup without any callback.
        dismiss();
        if (listener == null) {
            return;
        }
        if (id == R.id.refuse_tv) {
            listener.onSelected(1, null);
        } else if (id == R.id.write_tv) {
            listener.onSelected(3, null);
        }
    }

    class OnItemClick implements OnItemClickListener {
        @Override
        public void onItemClickListener(View view, int position) {
            dismiss();
            if (listener != null) {
                listener.onSelected(4, adapter.getItem(position));
            }
        }
    }

    public interface OnReusePoPSelelct {
        /**
         * sysDictionary is null for types 1 and 3 and is set only for type 4, the row pick.
         */
        void onSelected(int type, SysDictionary sysDictionary);
    }
}
