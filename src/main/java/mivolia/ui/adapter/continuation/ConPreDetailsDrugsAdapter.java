/*
 * Lists prescription orders as rows showing a type tag, the order number and the status, and opens
 * MePreDetailsActivity for the tapped order's id. The tag depends on orderType. "CHINESE_RECIPE"
 * gets the first tag icon labelled 中药处方. Any other value, including null, gets the second icon
 * labelled 西药处方.
 */
package mivolia.ui.adapter.continuation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.baseui.view.text.TextViewManager;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import mivolia.R;
import mivolia.net.res.pre.RecipeOrderVO;
import mivolia.ui.activity.prescribe.me.MePreDetailsActivity;

import modulebase.utile.other.ActivityUtile;

/**
 * 处方单
 */
public class ConPreDetailsDrugsAdapter extends AbstractRecyclerAdapter<RecipeOrderVO, ConPreDetailsDrugsAdapter.ViewHolder> {

    /**
     * Passed to TextViewManager.setDrawableText when the type tag is bound.
     */
    private Context context;

    public ConPreDetailsDrugsAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mivolia_item_cont_pre_details_drugs, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        RecipeOrderVO recipeOrderVO = getItem(position);
        // The constant is the receiver of equals, so a null orderType falls into the else branch
        // without throwing.
        if ("CHINESE_RECIPE".equals(recipeOrderVO.orderType)) {
            TextViewManager.setDrawableText(context, holder.type, R.mipmap.mivolia_drugs_tag1, "中药处方", 0);
        } else {
            TextViewManager.setDrawableText(context, holder.type, R.mipmap.mivolia_drugs_tag2, "西药处方", 0);
        }
        holder.number.setText("处方单号：" + recipeOrderVO.orderNo);
        holder.status.setText(recipeOrderVO.getOrderStatus());
    }


    /**
     * Looks up the status, type and number views once per holder; binding then only sets text and
     * drawables.
     */
    class ViewHolder extends BaseHolder {
        private TextView status;
        private TextView type;
        private TextView number;

        public ViewHolder(View itemView) {
            super(itemView);
            status = itemView.findViewById(R.id.pre_status_tv);
            type = itemView.findViewById(R.id.pre_type_tv);
            number = itemView.findViewById(R.id.pre_number_tv);
        }
    }

    /**
     * Clicks arrive through onItemViewClick, because onCreateData attaches no listener of its own.
     * The order id is the only argument handed to the details screen.
     */
    @Override
    public void onItemViewClick(View view, int position) {
        RecipeOrderVO data = getItem(position);
        ActivityUtile.startActivity(MePreDetailsActivity.class, new String[]{data.id});
    }

}
