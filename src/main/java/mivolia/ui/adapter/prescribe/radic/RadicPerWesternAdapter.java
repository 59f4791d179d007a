/*
 * Shows a prescription's Western-drug lines, one RecipeOrderInfo per row, with name and
 * specification, dosage and frequency, quantity, origin and remarks. A tap on a row's delete or
 * edit icon records the row in optionIndex. It then calls onDrugUpdate on the hosting
 * RadicPerWesternActivity or CommonEditPreActivity, with code 1 for delete and 2 for edit. The
 * host then calls onDrugDelete or onDrugUpdate here, and both act on the recorded row, so they
 * depend on an earlier icon tap.
 */
package mivolia.ui.adapter.prescribe.radic;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;
import com.list.library.adapter.recycler.BaseRecyclerViewAdapter;

import java.util.List;

import mivolia.R;
import mivolia.ui.activity.prescribe.commonly.CommonEditPreActivity;
import mivolia.ui.activity.prescribe.radication.RadicPerWesternActivity;

import modulebase.ui.bean.clinic.RecipeOrderInfo;

public class RadicPerWesternAdapter extends AbstractRecyclerAdapter<RecipeOrderInfo, RadicPerWesternAdapter.ViewHolder> {

    /**
     * When it is 1, bound rows hide their edit and delete icons; the one-argument constructor
     * leaves it at 0.
     */
    private int type;

    public RadicPerWesternAdapter(Context context) {
        this.context = context;
    }

    public RadicPerWesternAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Used only to find the host activity for icon taps; with any other context type, a tap only
     * records the row.
     */
    private Context context;

    /**
     * Removes the row recorded by the last icon tap, not a row chosen by the caller, then redraws.
     */
    public void onDrugDelete() {
        list.remove(optionIndex);
        notifyDataSetChanged();
    }

    /**
     * Replaces the row recorded by the last icon tap with the given order and redraws.
     */
    public void onDrugUpdate(RecipeOrderInfo order) {
        list.set(optionIndex, order);
        notifyDataSetChanged();
    }

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mivolia_item_radic_per_western, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onCreateData(final ViewHolder holder, int position) {
        RecipeOrderInfo order = list.get(position);

        String drugName = order.drugName + "  " + order.drugSpecification;
        // Dosage line built from admission, dose with its unit per dose, frequency name and days:
        // dosage 2, dosageUnit "mg", frequencyName "tid" and useDays 3 give "… 2mg/次  tid 用药3天".
        String number = order.admission + "  " + order.dosage + order.dosageUnit + "/次  " + order.frequencyName + " 用药" + order.useDays + "天";
        // Quantity text, shown with a leading "X": amount 2 and drugUnit "box" display as "X2box".
        String unit = order.amount + order.drugUnit;

        holder.drugDetails.setText(drugName);
        holder.drugDosage.setText(number);
        holder.drugNumber.setText("X" + unit);

        holder.updateButton.setOnClickListener(new BaseRecyclerViewAdapter.OnClick(position));
        holder.deleteButton.setOnClickListener(new BaseRecyclerViewAdapter.OnClick(position));

        if (type == 1) {
            holder.updateButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.GONE);
        }

        // Origin and remarks are hidden when empty and made visible otherwise, so a recycled row
        // never keeps the visibility of its previous item.
        if (TextUtils.isEmpty(order.drugOrigin)) {
            holder.drugCompany.setVisibility(View.GONE);
        } else {
            holder.drugCompany.setText(order.drugOrigin);
            holder.drugCompany.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(order.remarks)) {
            holder.drugExplain.setVisibility(View.GONE);
        } else {
            holder.drugExplain.setText("补充说明：" + order.remarks);
            holder.drugExplain.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewClick(View v, int position, int subPosition) {
        // Recorded before dispatch so that a host calling onDrugDelete or onDrugUpdate straight
        // away acts on this row.
        optionIndex = position;
        int id = v.getId();
        if (id == R.id.drug_del_iv) {//删除
            if (context instanceof RadicPerWesternActivity)
                ((RadicPerWesternActivity) context).onDrugUpdate(1, position);
            else if (context instanceof CommonEditPreActivity)
                ((CommonEditPreActivity) context).onDrugUpdate(1, position);
        } else if (id == R.id.drug_update_iv) {//修改
            if (context instanceof RadicPerWesternActivity)
                ((RadicPerWesternActivity) context).onDrugUpdate(2, position);
            else if (context instanceof CommonEditPreActivity)
                ((CommonEditPreActivity) context).onDrugUpdate(2, position);
        }
    }

    /**
     * Index of the row whose icon was last tapped; it is 0 until the first tap.
     */
    private int optionIndex;

    class ViewHolder extends BaseHolder {

        private TextView drugNumber;

        private TextView drugDetails;

        private TextView drugDosage;

        private ImageView deleteButton;

        private ImageView updateButton;

        private TextView drugCompany;

        private TextView drugExplain;

        public ViewHolder(View itemView) {
            super(itemView);
            drugNumber = (TextView) itemView.findViewById(R.id.drug_number_tv);
            drugDetails = (TextView) itemView.findViewById(R.id.drug_details_tv);
            drugDosage = (TextView) itemView.findViewById(R.id.drug_dosage_tv);
            deleteButton = (ImageView) itemView.findViewById(R.id.drug_del_iv);
            updateButton = (ImageView) itemView.findViewById(R.id.drug_update_iv);
            drugCompany = (TextView) itemView.findViewById(R.id.drug_company_tv);
            drugExplain = (TextView) itemView.findViewById(R.id.drug_explain_tv);
        }
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public List<RecipeOrderInfo> getDrugData() {
        return list;
    }

    /**
     * Leaves the view untouched when the list is null or already empty.
     */
    public void clearAllData() {
        if (list != null && list.size() != 0) {
            list.clear();
            notifyDataSetChanged();
        }
    }
}
