/*
 * Edits a list of Chinese-medicine drug lines held as RecipeOrderInfo, each with a typed dosage, a
 * usage spinner and a total price. Binding recomputes each line's total from unit price and
 * dosage. A per-row OnTextWatcher writes the typed dosage back to the item, recomputes the price
 * and posts the shared PreDrugEvent on EventBus. The delete icon and a cleared dosage field both
 * report to the caller's onClickDrugListener with type 1, while removeData and clearAllData change
 * the list and redraw. One DrugUsageChineseAdapter serves every row's spinner.
 */
package mivolia.ui.adapter.prescribe.radic;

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
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;
import com.list.library.adapter.recycler.BaseRecyclerViewAdapter;

import java.math.BigDecimal;
import java.util.List;

import mivolia.R;
import mivolia.ui.activity.prescribe.commonly.CommonEditPreActivity;
import mivolia.ui.activity.prescribe.radication.RadicPerChineseActivity;
import mivolia.ui.adapter.prescribe.drug.DrugUsageChineseAdapter;
import mivolia.ui.event.pre.PreDrugEvent;
import mivolia.ui.util.AmountInputFilter;

import modulebase.ui.bean.clinic.RecipeOrderInfo;

import org.greenrobot.eventbus.EventBus;

public class RadicPerChineseAdapter extends AbstractRecyclerAdapter<RecipeOrderInfo, RadicPerChineseAdapter.Holder> {
    /**
     * One instance is reused by all rows; each bind calls setSpinner with the spinner being bound
     * before selectItem runs.
     */
    private DrugUsageChineseAdapter usageAdapter;
    /**
     * Built once in the constructor with its type and class names set, then posted unchanged after
     * every dosage edit.
     */
    private PreDrugEvent drugChineseEvent;
    /**
     * When it is 1, bound rows hide their delete icon; the one-argument constructor passes 0.
     */
    private int type;

    public RadicPerChineseAdapter(Context context) {
        this(context, 0);
    }

    public RadicPerChineseAdapter(Context context, int type) {
        this.type = type;
        usageAdapter = new DrugUsageChineseAdapter(context);
        drugChineseEvent = new PreDrugEvent();
        drugChineseEvent.type = 4;
        drugChineseEvent.setClsName(CommonEditPreActivity.class, RadicPerChineseActivity.class);
    }


    @Override
    protected Holder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mivolia_item_pre_history_chinese, null);
        return new Holder(view);
    }

    @Override
    protected void onCreateData(final Holder holder, final int position) {
        holder.deleteButton.setOnClickListener(new BaseRecyclerViewAdapter.OnClick(position));
        RecipeOrderInfo order = getItem(position);

        holder.drugUnit.setText(order.dosageUnit + "");
        holder.drugName.setText(order.drugName);
        // The total is unit price times dosage, rounded up to a whole number: unit price 3 and
        // dosage 2.5 give 7.5, which is stored as 8.
        order.drugTotalPrice = BigDecimal.valueOf(order.drugUnitPrice).multiply(order.dosage).setScale(0, BigDecimal.ROUND_UP).intValue();
        holder.drugPrice.setText(order.getDrugTotalPrices() + "元");

        // The tag holds the watcher from this holder's previous bind. Removing it before setText
        // stops the new text from being written into the item the row showed before. The new
        // watcher is added only after setText, so binding itself does not post an event.
        Object oldWatcher = holder.drugNumber.getTag();
        if (oldWatcher != null) holder.drugNumber.removeTextChangedListener((OnTextWatcher) oldWatcher);
        holder.drugNumber.setText(order.dosage + "");
        OnTextWatcher watcher = new OnTextWatcher(position, holder);
        holder.drugNumber.addTextChangedListener(watcher);
        holder.drugNumber.setTag(watcher);

        usageAdapter.setSpinner(holder.usageSpinner);
        holder.usageSpinner.setAdapter(usageAdapter);
        // Shows the item's stored admission as the spinner's selection.
        usageAdapter.selectItem(order.admission);

        holder.usageSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Writes the chosen usage text into both drugAdmission and admission, so the next
                // bind selects it again.
                getItem(position).drugAdmission = holder.usageSpinner.getItemAtPosition(pos).toString();
                getItem(position).admission = getItem(position).drugAdmission;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        if (type == 1) holder.deleteButton.setVisibility(View.GONE);
    }

    @Override
    public void onViewClick(View view, int position, int subPosition) {
        if (view.getId() == R.id.delete_drug_iv) {
            clickDrugListener.onClickDrug(position, 1);
        }
    }


    /**
     * Returns the adapter's backing list itself, so the caller sees later edits to dosage and
     * usage.
     */
    public List<RecipeOrderInfo> getDrugData() {
        return list;
    }


    public interface onClickDrugListener {
        /*
         * type:1:删除
         */
        void onClickDrug(int position, int type);
    }

    /**
     * Must be set before a delete tap or a cleared dosage field, because both call it directly.
     */
    onClickDrugListener clickDrugListener;

    public void setClickDrugListener(onClickDrugListener listener) {
        clickDrugListener = listener;
    }

    public void removeData(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Does nothing, not even a redraw, when the list is null or already empty.
     */
    public void clearAllData() {
        if (list != null && list.size() != 0) {
            list.clear();
            notifyDataSetChanged();
        }
    }


    class OnTextWatcher implements TextWatcher {

        /**
         * Row index fixed at bind time; the watcher is replaced on every bind, so it follows the
         * item the row currently shows.
         */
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
            // An empty field keeps the previous dosage and reports a delete (type 1) to the
            // listener; the price below is then recomputed from the kept dosage.
            if (!TextUtils.isEmpty(s.toString())) {
                getItem(position).dosage = new BigDecimal(s.toString());
            } else
                clickDrugListener.onClickDrug(position, 1);
            getItem(position).drugTotalPrice = BigDecimal.valueOf(getItem(position).drugUnitPrice).multiply(getItem(position).dosage).setScale(0, BigDecimal.ROUND_UP).intValue();
            holder.drugPrice.setText(getItem(position).getDrugTotalPrices() + "元");
            // Puts the cursor back at the end of the text.
            holder.drugNumber.setSelection(holder.drugNumber.getText().toString().length());
            EventBus.getDefault().post(drugChineseEvent);
        }
    }

    class Holder extends BaseHolder {

        /**
         * Each holder gets its own filter array, and AmountInputFilter filters what is typed into
         * the dosage field.
         */
        InputFilter[] amountFilters = new InputFilter[]{new AmountInputFilter()};

        private ImageView addButton;

        private EditText drugNumber;

        private ImageView deleteButton;

        private ImageView lessButton;

        private TextView drugName;

        private TextView drugPrice;

        private TextView drugUnit;

        private Spinner usageSpinner;

        Holder(View itemView) {
            super(itemView);
            addButton = (ImageView) itemView.findViewById(R.id.add_iv);
            drugNumber = (EditText) itemView.findViewById(R.id.drug_number_et);
            drugNumber.setFilters(amountFilters);
            deleteButton = (ImageView) itemView.findViewById(R.id.delete_drug_iv);
            lessButton = (ImageView) itemView.findViewById(R.id.less_iv);
            drugName = (TextView) itemView.findViewById(R.id.drug_name_tv);
            drugPrice = (TextView) itemView.findViewById(R.id.drug_price_tv);
            drugUnit = (TextView) itemView.findViewById(R.id.drug_unit_tv);
            usageSpinner = (Spinner) itemView.findViewById(R.id.drug_use_sp);
        }

    }
}
