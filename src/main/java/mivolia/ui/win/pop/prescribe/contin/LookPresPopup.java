/*
 * Shows a list of prescription orders in a popup. initView builds a vertical RecyclerView backed
 * by a ConPreDetailsDrugsAdapter, setDrugList passes the orders to that adapter, and the cancel
 * button closes the popup. The adapter only exists after initView has run, so setDrugList depends
 * on that.
 */
package mivolia.ui.win.pop.prescribe.contin;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import mivolia.R;
import mivolia.net.res.pre.RecipeOrderVO;
import mivolia.ui.adapter.continuation.ConPreDetailsDrugsAdapter;

import modulebase.ui.win.popup.MBasePopupWindow;

/**
 * The prescriptions written for a continuation request; a row opens that prescription's detail.
 */
public class LookPresPopup extends MBasePopupWindow implements View.OnClickListener {
    private ConPreDetailsDrugsAdapter adapter;

    public LookPresPopup(Activity context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentLayout(R.layout.mivolia_popup_look_pres);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.pop_list_rv);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        adapter = new ConPreDetailsDrugsAdapter(recyclerView.getContext());
        adapter.setOnItemClickListener(true);
        recyclerView.setAdapter(adapter);
    }

    public void setDrugList(List<RecipeOrderVO> orders) {
        adapter.setData(orders);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
