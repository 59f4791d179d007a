/*
 * Shows each herbal drug of a saved formula as an editable row with name, dosage unit, dosage
 * field, rounded-up price and usage spinner. Typing in the dosage field writes the new dosage back
 * into the RecipeOrderInfo in the list, recomputes its drugTotalPrice and posts one shared
 * PreDrugEvent of type 4 on the default EventBus. Spinner choices are written back into admission.
 * Delete clicks reach onViewClick, which passes the position to clickDrugListener, and the owner
 * can then call removeData. getDrugData returns the same list the rows edit, so the owner reads
 * the edited values from it.
 */
package mivolia.ui.adapter.prescribe.common;

import android.content.Context;
import android.text.Editable;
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

import modulebase.ui.bean.clinic.RecipeOrderInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * @功能:常用方剂显示中药方剂细节适配器
 */
public class PreChineseCommonAdapter extends AbstractRecyclerAdapter<RecipeOrderInfo, PreChineseCommonAdapter.Holder> {
    /**
     * One usage adapter, built with the usage list in the constructor, is shared by the spinners
     * of all rows, so every row offers the same entries.
     */
    private DrugUsageChineseAdapter usageAdapter;//用药方式适配器
    /**
     * A single event object is reused for every post; its type and class names are fixed once in
     * the constructor.
     */
    private PreDrugEvent drugChineseEvent;//编辑药品的事件

    public PreChineseCommonAdapter(Context context) {
        usageAdapter = new DrugUsageChineseAdapter(context);

        drugChineseEvent = new PreDrugEvent();
        drugChineseEvent.type = 4;//中药方剂的事件
        drugChineseEvent.setClsName(CommonEditPreActivity.class, RadicPerChineseActivity.class);
    }

    @Override
    protected Holder onCreateHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mivolia_item_pre_history_chinese, null);
        return new Holder(view);
    }

    @Override
    protected void onCreateData(final Holder holder, final int position) {

        // The click listener is rebuilt on each bind with the current position, so a recycled row
        // reports the item it now shows.
        holder.deleteDrugIv.setOnClickListener(new BaseRecyclerViewAdapter.OnClick(position));
        final RecipeOrderInfo drug = getItem(position);
        //药量单位
        holder.drugUnitTv.setText(drug.dosageUnit + "");
        //药名
        holder.drugNameTv.setText(drug.drugName);
        //移除已经添加过得监听
        Object oldWatcher = holder.drugNumberEt.getTag();
        // The watcher from this holder's previous binding is kept in the EditText tag. It must be
        // removed before the setText below, or that old watcher would fire, overwrite the dosage
        // of the item it was bound to and post an event.
        if (oldWatcher != null) {
            holder.drugNumberEt.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        //药量
        holder.drugNumberEt.setText(drug.dosage + "");
        //价格
        drug.drugTotalPrice = BigDecimal.valueOf(drug.drugUnitPrice).multiply(drug.dosage).setScale(0, BigDecimal.ROUND_UP).intValue();
        // drugTotalPrice is unit price times dosage, rounded up to a whole number; for example,
        // unit price 3 with dosage 2.5 gives 7.5 and stores 8.
        holder.drugPriceTv.setText(drug.getDrugTotalPrices() + "元");
        //监听编辑框变化
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text, and text BigDecimal cannot parse, leave the old dosage in place, but
                // the price is still recomputed and the event still posted.
                if (!TextUtils.isEmpty(s.toString())) {
                    try {
                        getItem(position).dosage = new BigDecimal(s.toString());
                    } catch (NumberFormatException e) {
                        // Text that is not a number keeps the previous dosage.
                    }
                }
                getItem(position).drugTotalPrice = BigDecimal.valueOf(getItem(position).drugUnitPrice).multiply(getItem(position).dosage).setScale(0, BigDecimal.ROUND_UP).intValue();
                holder.drugPriceTv.setText(getItem(position).getDrugTotalPrices() + "元");
               // Puts the cursor after the last character once each edit has been handled.
               holder. drugNumberEt.setSelection(holder.drugNumberEt.getText().toString().length());
                // Posts on every text change, so subscribers see each intermediate dosage as it is
                // typed.
                EventBus.getDefault().post(drugChineseEvent);
            }
        };
        holder.drugNumberEt.addTextChangedListener(watcher);
        // Kept in the tag so the next binding of this holder can find and remove it.
        holder.drugNumberEt.setTag(watcher);

        //用法
        holder.drugUseSp.setAdapter(usageAdapter);
        // Selects the entry equal to admission. If the loop reaches the last entry without a match
        // it falls back to entry 0, and with an empty usage list no selection is made.
        for (int i = 0; i < usageAdapter.items.size(); i++) {
            if (usageAdapter.getItem(i).equals(drug.admission)) {
                holder.drugUseSp.setSelection(i, true);
                break;
            }
            if (i == usageAdapter.getCount() - 1) {
                holder.drugUseSp.setSelection(0);
            }
        }
        holder.drugUseSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Writes the chosen usage string back into the item's admission field.
                getItem(position).admission = holder.drugUseSp.getItemAtPosition(pos).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onViewClick(View view, int position, int subPosition) {
        // Only the delete icon is handled; it reports type 1 with the row position, so
        // clickDrugListener must be set before a delete can be clicked.
        if (view.getId() == R.id.delete_drug_iv) {//删除
            clickDrugListener.onClickDrug(position, 1);
            return;
        }
    }

    /**
     * Looks up the row's views once per inflated layout.
     */
    class Holder extends BaseHolder {
        private ImageView addIv;       //增加药
        private EditText drugNumberEt;  //药量
        private ImageView deleteDrugIv;  //删除药
        private ImageView lessIv;      //减药
        private TextView drugNameTv; //药名
        private TextView drugPriceTv;   //药的价格
        private TextView drugUnitTv;//药量单位
        private Spinner drugUseSp;      //药的用法

        Holder(View itemView) {
            super(itemView);
            addIv = itemView.findViewById(R.id.add_iv);
            drugNumberEt = itemView.findViewById(R.id.drug_number_et);
            deleteDrugIv = itemView.findViewById(R.id.delete_drug_iv);
            lessIv = itemView.findViewById(R.id.less_iv);
            drugNameTv = itemView.findViewById(R.id.drug_name_tv);
            drugPriceTv = itemView.findViewById(R.id.drug_price_tv);
            drugUnitTv = itemView.findViewById(R.id.drug_unit_tv);
            drugUseSp = itemView.findViewById(R.id.drug_use_sp);
        }
    }

    /**
     * 获取中药数据
     *
     * @return 药品列表
     */
    public List<RecipeOrderInfo> getDrugData() {
        // Returns the list itself, holding any dosage and usage edits made in the rows.
        return list;
    }

    //处方药品 监听
    onClickDrugListener clickDrugListener;

    public void setClickDrugListener(onClickDrugListener onClickDrugListener) {
        clickDrugListener = onClickDrugListener;
    }

    public interface onClickDrugListener {
        void onClickDrug(int postion, int type);
    }

    /**
     * Removes the item and then rebinds every row, which also rebuilds the listeners whose
     * captured positions shifted after the removed index.
     */
    public void removeData(int position) {
        list.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }
}
