/*
 * Shows the herbal drugs being added to a prescription as editable rows with a dosage field, a
 * rounded-up price and a usage spinner. Each binding swaps in a new OnTextWatcher tied to that
 * row's position and holder, so typing updates the item's dosage and price in place. The spinner
 * listener writes the chosen usage into both drugAdmission and admission. setSelectFocusable arms
 * a one-shot flag that makes the next bound row take focus with its dosage selected, and getData
 * returns the edited list.
 */
package mivolia.ui.adapter.prescribe.drug;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import java.math.BigDecimal;
import java.util.List;

import mivolia.R;
import mivolia.ui.util.AmountInputFilter;

import modulebase.ui.bean.clinic.RecipeOrderInfo;

/**
 * @功能:中药添加适配器
 */
public class DrugsChineseAdapter extends AbstractRecyclerAdapter<RecipeOrderInfo, DrugsChineseAdapter.Holder> {
    /**
     * Shared by all row spinners; it is pointed at the current row's spinner before each
     * selectItem.
     */
    private DrugUsageChineseAdapter usageAdapter;
    /**
     * -1 means the next bound row should take focus; any other value means no focus request.
     * Starts at 0.
     */
    private int selectFocusable;

    public DrugsChineseAdapter(Context context) {
        usageAdapter = new DrugUsageChineseAdapter(context);
    }

    @Override
    protected Holder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mivolia_item_drugs_chinese, parent, false);
        return new Holder(view);
    }

    /**
     * Holds the position and holder from the binding that created it, so its edits go to that item
     * and to that row's price view.
     */
    class OnTextWatcher implements TextWatcher {
        int position;
        Holder holder;

        OnTextWatcher(int position, Holder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty text is parsed as a BigDecimal. Empty text leaves the previous dosage, and
            // the price below is still recomputed from it.
            if (!TextUtils.isEmpty(s.toString())) {
                getItem(position).dosage = new BigDecimal(s.toString());
            }
            // Price is unit price times dosage rounded up to a whole number; for example, 4 × 1.2
            // = 4.8 stores 5.
            getItem(position).drugTotalPrice = BigDecimal.valueOf(getItem(position).drugUnitPrice).multiply(getItem(position).dosage).setScale(0, BigDecimal.ROUND_UP).intValue();
            holder.priceTv.setText(getItem(position).getDrugTotalPrices() + "元");
        }
    }


    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreateData(final Holder holder, final int position) {
        RecipeOrderInfo drug = getItem(position);
        //药量单位
        holder.dosageUnitTv.setText(drug.dosageUnit + "");
        //药名
        holder.drugNameTv.setText(drug.drugName + "");
        //价格
        drug.drugTotalPrice = BigDecimal.valueOf(drug.drugUnitPrice).multiply(drug.dosage).setScale(0, BigDecimal.ROUND_UP).intValue();
        holder.priceTv.setText(drug.getDrugTotalPrices() + "元");
        //移除已经添加过得监听
        Object object = holder.weightEt.getTag();
        // Removing the old watcher before setText stops it from firing for the new value and
        // writing it into the item this holder showed before.
        if (object != null) {
            holder.weightEt.removeTextChangedListener((OnTextWatcher) object);
        }

        holder.weightEt.setText(String.valueOf(drug.dosage));
        // Consumed by the first row bound after setSelectFocusable, then reset to 0 so no other
        // row takes focus.
        if (selectFocusable == -1) {
            holder.weightEt.setFocusable(true);
            holder.weightEt.setFocusableInTouchMode(true);
            holder.weightEt.requestFocus();
            holder.weightEt.setSelection(holder.weightEt.getText().toString().length()); //将光标定位到最后
            // selectAll after the cursor move leaves the whole dosage selected, so the next
            // keystroke replaces it.
            holder.weightEt.selectAll();
            selectFocusable = 0;
        }
        //监听编辑框变化
        OnTextWatcher watcher = new OnTextWatcher(position, holder);
        holder.weightEt.addTextChangedListener(watcher);
        // Kept in the tag so the next binding of this holder can remove it.
        holder.weightEt.setTag(watcher);
        // The shared adapter must point at this row's spinner before selectItem, since selectItem
        // acts on whichever spinner was set last.
        usageAdapter.setSpinner(holder.drugUseSp);
        holder.drugUseSp.setAdapter(usageAdapter);
        usageAdapter.selectItem(drug.admission);
        holder.drugUseSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Both usage fields receive the same string.
                getItem(position).drugAdmission = holder.drugUseSp.getItemAtPosition(pos).toString();
                getItem(position).admission = getItem(position).drugAdmission;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    class Holder extends BaseHolder {
        /**
         * Field initializers run before the constructor body, so filters exists when it is applied
         * to weightEt; each holder gets its own AmountInputFilter.
         */
        InputFilter[] filters = {new AmountInputFilter()};
        TextView drugNameTv; //药名
        EditText weightEt; //药量
        TextView priceTv; //药的价格
        Spinner drugUseSp;   //药的用法
        TextView dosageUnitTv;//重量单位

        Holder(View itemView) {
            super(itemView);
            drugNameTv = (TextView) itemView.findViewById(R.id.drug_name_tv);
            weightEt = (EditText) itemView.findViewById(R.id.weight_et);
            weightEt.setFilters(filters);
            priceTv = (TextView) itemView.findViewById(R.id.price_tv);
            drugUseSp = (Spinner) itemView.findViewById(R.id.drug_use_sp);
            dosageUnitTv = (TextView) itemView.findViewById(R.id.dosage_unit_tv);
        }
    }

    /**
     * Marks the next bound row for focus and rebinds all rows so that focus change happens
     * straight away.
     */
    public void setSelectFocusable() {
        selectFocusable = -1;
        notifyDataSetChanged();
    }

    /**
     * 获取中药药品选中的
     *
     * @return 列表数据
     */
    public List<RecipeOrderInfo> getData() {
        // Returns the list itself, including dosage and usage edits made in the rows.
        return list;
    }
}
