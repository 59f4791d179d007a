/*
 * Shows a popup listing SysDictionary bank entries for choosing a withdrawal account. loadBanks
 * must be called after the content is set up, because it attaches the adapter to the list found in
 * onInitView. A tap on a row hands that adapter's item to OnBankListener, while the dismiss button
 * only closes.
 */
package dranodor.ui.win.popup;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import modulebase.ui.win.popup.MBasePopupWindow;

import dranodor.R;
import dranodor.net.res.SysDictionary;
import dranodor.ui.adapter.income.BanksAdapter;

/**
 * 功能:提现账户银行 选择弹出窗
 */

public class PopupBanks extends MBasePopupWindow implements AdapterView.OnItemClickListener {
    public OnBankListener listener;
    public void setOnBankListener(OnBankListener listener){
        this.listener=listener;
    }
    public PopupBanks(Activity context) {
        super(context);
    }

    @Override
    protected void onInitView() {
        setContentLayout(R.layout.mdoc_popup_income_bank);
        bankList=(ListView) findView(R.id.banks_lv);
        findView(R.id.dismiss_tv).setOnClickListener(this);
        bankList.setOnItemClickListener(this);
    }


    private ListView bankList;
    private BanksAdapter adapter;
    /**
     * Each call builds a new adapter, so the shown list is replaced rather than extended.
     */
    public void loadBanks(List<SysDictionary> bankList){
        adapter=new BanksAdapter(activity,bankList);
        this.bankList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is not dismissed here, so it stays open after a choice. The listener must be
        // set before any row is tapped.
        listener.onBankSelected(adapter.getItem(position));
    }

    public interface OnBankListener{
        void onBankSelected(SysDictionary bank);
    }

}
