/*
 * Binds read-only rows for the Western drugs of a prescription. Each row combines RecipeOrderInfo
 * fields into display strings: name with origin in brackets, specification, count with unit,
 * frequency, days of use, a usage line and an optional remark. The price is formatted into its
 * view, but that view is left invisible. A divider line is shown on every row except the first.
 */
package mivolia.ui.adapter.prescribe.details;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.baseui.utile.other.StringUtile;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import mivolia.R;

import modulebase.ui.bean.clinic.RecipeOrderInfo;

/**
 * @功能:处方详情中的西药显示适配器
 */
public class PreDetailsWesternAdapter extends AbstractRecyclerAdapter<RecipeOrderInfo, PreDetailsWesternAdapter.ViewHolder> {
    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mivolia_item_pre_details_western, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onCreateData(final ViewHolder holder, final int position) {
        RecipeOrderInfo drug = list.get(position);
        //1//药品名称（药品产地）
        if (!"".equals(drug.drugOrigin)) {
            holder.drugNameTv.setText(drug.drugName + "(" + drug.drugOrigin + ")");
        } else {
            holder.drugNameTv.setText(drug.drugName);
        }
        //2//规格
        String specification = drug.drugSpecification == null ? "" : drug.drugSpecification;
        // A null specification is shown as empty text.
        holder.drugSpecificationTv.setText(specification);
        //3//数量
        holder.drugNumberTv.setText("\u3000\u3000x" + drug.amount + drug.drugUnit);
        //4//价格
        double price = drug.drugUnitPrice / 100d;
        // The unit price is divided by 100 before formatting; for example, 1250 becomes 12.5.
        holder.drugPriceTv.setText(StringUtile.formatDouble(price));
        holder.drugPriceTv.setVisibility(View.INVISIBLE);
        //5//组合名词
        String usageText = drug.admission + "  " + drug.dosage + drug.dosageUnit + "/次";
        // The view named for the dosage unit receives frequencyName. Dosage and its unit go into
        // usageText, shown in drugUseTv; for example, admission X, dosage 2 and unit mg give "X
        // 2mg/次".
        holder.drugDosageUnitTv.setText(drug.frequencyName + "");
        //6//用药多少天
        holder.drugUseDaysTv.setText("用药" + drug.useDays + "天");
        //7//组合用药说明
        holder.drugUseTv.setText(usageText);
        //8//补充说明
        String remark = drug.remarks;
        // A remark adds a prefixed line; without one the view is GONE and takes no space.
        if (!TextUtils.isEmpty(remark)) {
            holder.drugRemarkTv.setText("补充说明：" + remark);
            holder.drugRemarkTv.setVisibility(View.VISIBLE);
        } else {
            holder.drugRemarkTv.setVisibility(View.GONE);
        }
        // The divider shows on every row but the first, so the first row has none.
        if (position != 0) {
            holder.viewLine.setVisibility(View.VISIBLE);
        } else {
            holder.viewLine.setVisibility(View.GONE);
        }

    }


    public class ViewHolder extends BaseHolder {
        private TextView drugPriceTv;
        private TextView drugNameTv;
        private TextView drugSpecificationTv;
        private TextView drugNumberTv;
        private TextView drugUseTv;
        private TextView drugRemarkTv;
        private TextView drugDosageUnitTv;
        private TextView drugUseDaysTv;
        private View viewLine;


        public ViewHolder(View itemView) {
            super(itemView);
            drugPriceTv = itemView.findViewById(R.id.drug_price_tv);
            drugNameTv = itemView.findViewById(R.id.drug_name_tv);
            drugSpecificationTv = itemView.findViewById(R.id.drug_specification_tv);
            drugNumberTv = itemView.findViewById(R.id.drug_number_tv);
            drugUseTv = itemView.findViewById(R.id.drug_use_tv);
            drugRemarkTv = itemView.findViewById(R.id.drug_remark_tv);
            drugDosageUnitTv = itemView.findViewById(R.id.drug_dosage_unit_tv);
            drugUseDaysTv = itemView.findViewById(R.id.drug_use_days_tv);
            viewLine = itemView.findViewById(R.id.view_line);
        }
    }
}
