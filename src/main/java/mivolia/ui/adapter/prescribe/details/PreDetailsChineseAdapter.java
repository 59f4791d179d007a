/*
 * Binds read-only rows for the herbal drugs of a prescription, showing name, dosage followed by
 * "g", and the usage text.
 */
package mivolia.ui.adapter.prescribe.details;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import mivolia.R;

import modulebase.ui.bean.clinic.RecipeOrderInfo;

/**
 * @功能:处方中药详情信息适配器
 */
public class PreDetailsChineseAdapter extends AbstractRecyclerAdapter<RecipeOrderInfo, PreDetailsChineseAdapter.ViewHolder> {
    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mivolia_item_pre_chinese_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        RecipeOrderInfo drug = getItem(position);
        //药名
        holder.nameTv.setText(drug.drugName);
        //用量
        holder.unitTv.setText(drug.dosage + "g");
        //用法
        if("煎服".equals(drug.admission)){
            // When admission is exactly "煎服" the usage label is made INVISIBLE, which hides the
            // text but keeps its space in the layout.
            holder.drugUsageTv.setVisibility(View.INVISIBLE);
        }else {
            holder.drugUsageTv.setText(drug.admission);
            // Visibility is set back explicitly because a recycled holder may still be hidden from
            // an earlier row.
            holder.drugUsageTv.setVisibility(View.VISIBLE);
        }
    }

    public class ViewHolder extends BaseHolder {
        public TextView nameTv;
        public TextView unitTv;
        public TextView drugUsageTv;

        public ViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.drug_name_tv);
            unitTv = itemView.findViewById(R.id.unit_tv);
            drugUsageTv = itemView.findViewById(R.id.drug_usage_tv);
        }
    }

}
