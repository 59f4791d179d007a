/*
 * Lists Western drugs in a selection dialog, with name, specification and origin per row, and
 * hands the chosen drug to the hosting DrugWesternActivity. getItemView reuses recycled row views
 * through a ViewHolder stored in the view tag. It also attaches a click listener carrying the row
 * position to the option text. notifyItemPartClick then looks up the drug at that position.
 */
package mivolia.ui.adapter.prescribe.drug;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.list.AbstractListAdapter;

import mivolia.R;
import mivolia.net.res.pre.drug.DrugsRes;
import mivolia.ui.activity.prescribe.drug.DrugWesternActivity;

/**
 * @功能:西药dialog选择的适配器
 */
public class DrugWesternAdapter extends AbstractListAdapter<DrugsRes> {
    /**
     * Must be the DrugWesternActivity itself, since notifyItemPartClick casts it to that class.
     */
    private Context context;
    public DrugWesternAdapter(Context context) {
        this.context=context;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new view is inflated only when none is offered for reuse; otherwise its holder is
        // taken from the tag set here.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mivolia_item_drug_western, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DrugsRes data = items.get(position);
        //点击添加
        holder.drugsOptionTv.setOnClickListener(new Click(position));
        //药品名称
        holder.drugNameTv.setText(data.drugName);
        //规格
        holder.drugHintTv.setText(data.drugSpecification);
        //单位
        holder.drugCompanyTv.setText(data.drugOrigin);

        return convertView;
    }
    @Override
    protected void notifyItemPartClick(int position, int viewId) {
        // Looks the drug up by position at click time and passes it to onOptionDrug; viewId is not
        // used to tell views apart.
        DrugsRes data = items.get(position);
        ((DrugWesternActivity) context).onOptionDrug(data);
    }


    class ViewHolder {
        private TextView drugNameTv;
        private TextView drugHintTv;
        private TextView drugsOptionTv;
        private TextView drugCompanyTv;

        ViewHolder(View itemView) {
            drugNameTv = (TextView) itemView.findViewById(R.id.drug_name_tv);
            drugHintTv = (TextView) itemView.findViewById(R.id.drug_hint_tv);
            drugsOptionTv = (TextView) itemView.findViewById(R.id.drugs_option_tv);
            drugCompanyTv = (TextView) itemView.findViewById(R.id.drug_company_tv);
        }
    }
}
