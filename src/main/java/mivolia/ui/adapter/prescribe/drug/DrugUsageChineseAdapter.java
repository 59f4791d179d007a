/*
 * Feeds herbal usage strings into spinners, one text view per entry; the strings are read from
 * DrugUsageDBManager when the adapter is built.
 */
package mivolia.ui.adapter.prescribe.drug;

import android.content.Context;
import android.widget.Spinner;

import mivolia.R;

import modulebase.db.drug.DrugUsageDBManager;
import modulebase.ui.adapter.CommonAdapter;

/**
 * @功能:中药用法的适配器
 */
public class DrugUsageChineseAdapter extends CommonAdapter<String> {
    Spinner spinner;

    /**
     * Must be called before selectItem, which selects on this spinner.
     */
    public void setSpinner(Spinner spinner) {
        this.spinner = spinner;
    }

    /**
     * Selects the first entry equal to text, with animation. With no match or a null text, the
     * spinner keeps its current selection.
     */
    public void selectItem(String text) {
        for (int i = 0; i < items.size(); i++) {
            if (getItem(i).equals(text)) {
                spinner.setSelection(i, true);
                break;
            }
        }
    }

    public DrugUsageChineseAdapter(Context context) {
        super(context, DrugUsageDBManager.loadDictValues(), R.layout.mivolia_item_spiner_usage_chinese);
    }

    @Override
    public void convertWithPosition(ViewHolder viewHolder, String usage, int position) {
        viewHolder.setText(R.id.drug_usage_tv, usage);

    }
}
