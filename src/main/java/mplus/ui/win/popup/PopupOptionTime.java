/*
 * Popup that lists time options from an OptionTimeAdapter. Tapping a row closes the popup and
 * hands the adapter's string for that row to the listener, while the cancel view just closes it.
 * Callers fill the list through getAdapter and register an OnOptionTime before showing the popup.
 */
package mplus.ui.win.popup;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import mplus.R;
import mplus.ui.adapter.popup.OptionTimeAdapter;

import modulebase.ui.win.popup.MBasePopupWindow;

/**
 * 选择加号就诊时间（日期 + 上午/下午）
 */
public class PopupOptionTime extends MBasePopupWindow implements AdapterView.OnItemClickListener {
    private OptionTimeAdapter adapter;
    private OnOptionTime listener;

    public PopupOptionTime(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        setContentLayout(R.layout.mplus_popup_option_time);
        ListView timeLv = (ListView) findViewById(R.id.time_lv);
        adapter = new OptionTimeAdapter();
        timeLv.setAdapter(adapter);
        timeLv.setOnItemClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
    }

    public OptionTimeAdapter getAdapter() {
        return adapter;
    }

    public void setListener(OnOptionTime listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup closes even when no listener is set; with a null listener the choice is simply
        // dropped.
        dismiss();
        if (listener != null) {
            listener.onSelect(adapter.getItem(position));
        }
    }

    @Override
    public void onClick(View v) {
        // initView wires the cancel view to this handler, so a click on it only dismisses the
        // popup.
        dismiss();
    }

    public interface OnOptionTime {
        void onSelect(String time);
    }
}
