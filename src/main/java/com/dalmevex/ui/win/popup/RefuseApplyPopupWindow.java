/*
 * Popup for refusing an order: it shows a list of refuse reasons passed to setApplyList, plus
 * three buttons. Every choice dismisses the popup and then calls OnReusePoPSelelct.onPopSelect
 * with an action code. A tapped reason gives 4 with that reason, and the refuse, write and cancel
 * buttons give 1, 3 and 2 with null. setApplyList depends on the adapter that initView creates.
 */
package com.dalmevex.ui.win.popup;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalmevex.R;
import com.dalmevex.net.res.order.RefuseApplyRes;
import com.dalmevex.ui.adapter.order.refuse.RefuseApplyAdapter;
import com.list.library.able.OnItemClickListener;

import java.util.List;

import modulebase.ui.win.popup.MBasePopupWindow;

/**
 * 拒单原因：选择一条原因（4）、其他原因（3）、直接拒绝（1）或取消（2）
 */
public class RefuseApplyPopupWindow extends MBasePopupWindow implements OnItemClickListener {
    private RefuseApplyAdapter adapter;
    private OnReusePoPSelelct listener;

    public RefuseApplyPopupWindow(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        setContentLayout(R.layout.mnurse_popup_refuse_apply);
        RecyclerView applyRv = (RecyclerView) findViewById(R.id.apply_rv);
        applyRv.setLayoutManager(new LinearLayoutManager(applyRv.getContext()));
        adapter = new RefuseApplyAdapter();
        adapter.setOnItemClickListener(this);
        applyRv.setAdapter(adapter);
        findViewById(R.id.refuse_tv).setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        findViewById(R.id.write_tv).setOnClickListener(this);
    }

    public void setOnPopSelectListener(OnReusePoPSelelct listener) {
        this.listener = listener;
    }

    public void setApplyList(List<RefuseApplyRes> list) {
        adapter.setData(list);
    }

    /** 在 parent 所在窗口的 gravity 处显示 */
    public void showLocation(View parent, int gravity) {
        showAtLocation(parent, gravity, 0, 0);
    }

    public void showPopup(View parent, int gravity) {
        showLocation(parent, gravity);
    }

    @Override
    public void onItemClickListener(View view, int position) {
        dismiss();
        if (listener != null) {
            // The reason is read from the adapter by the clicked position, after dismiss has run.
            listener.onPopSelect(4, adapter.getItem(position));
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        int id = v.getId();
        // The refuse button gives 1 and the write button gives 3; any other view, which here is
        // the cancel button, gives 2.
        int action = id == R.id.refuse_tv ? 1 : id == R.id.write_tv ? 3 : 2;
        if (listener != null) {
            listener.onPopSelect(action, null);
        }
    }

    public interface OnReusePoPSelelct {
        void onPopSelect(int action, RefuseApplyRes res);
    }
}
