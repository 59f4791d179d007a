/*
 * Binds the drugs of one prescription into list rows, and the prescription type is fixed when the
 * adapter is built. "WESTERN_RECIPE" selects a western layout that shows specification, unit,
 * origin, amount, usage and remarks. Any other type selects the Chinese layout, which shows the
 * dosage in grams and an optional usage note.
 */
package mivolia.ui.adapter.continuation;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import mivolia.R;

import modulebase.ui.adapter.CommonAdapter;
import modulebase.ui.bean.clinic.RecipeOrderInfo;

public class ContinPresDrugsAdapter extends CommonAdapter<RecipeOrderInfo> {

    /**
     * Must match the layout chosen in the constructor, because convertWithPosition uses it to
     * decide which view ids to fill.
     */
    private String recipeType;

    public ContinPresDrugsAdapter(Context context, String recipeOrderType) {
        super(context, TextUtils.equals(recipeOrderType, "WESTERN_RECIPE") ? R.layout.mivolia_item_contin_pre_wes_drugs :
                R.layout.mivolia_item_contin_pre_chin_drugs);
        this.recipeType = recipeOrderType;
    }

    @Override
    public void convertWithPosition(ViewHolder holder, RecipeOrderInfo recipeOrderInfo, int position) {
        holder.setText(R.id.drug_name_tv, recipeOrderInfo.drugName);
        if (TextUtils.equals("WESTERN_RECIPE", recipeType)) {
            holder.setText(R.id.drug_specification_tv, recipeOrderInfo.drugSpecification);
            holder.setText(R.id.drug_unit_tv, recipeOrderInfo.drugUnit);
            holder.setText(R.id.drug_address_tv, recipeOrderInfo.drugOrigin);
            holder.setText(R.id.amount_tv, "x" + recipeOrderInfo.amount);
            holder.setText(R.id.drug_number_tv, recipeOrderInfo.admission);
            holder.setText(R.id.drug_remark_tv, recipeOrderInfo.remarks);
        } else {
            // Appends the unit; a dosage of 10 shows as "10g".
            holder.setText(R.id.unit_tv, recipeOrderInfo.dosage + "g");
            // The "煎服" usage is hidden with INVISIBLE, which keeps its space. Other values set it
            // back to VISIBLE, since a reused row may have been hidden before.
            if ("煎服".equals(recipeOrderInfo.admission)) {
                holder.setViewVisibility(R.id.drug_usage_tv, View.INVISIBLE);
            } else {
                holder.setText(R.id.drug_usage_tv, recipeOrderInfo.admission);
                holder.setViewVisibility(R.id.drug_usage_tv, View.VISIBLE);
            }
        }
    }
}
