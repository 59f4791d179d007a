/*
 * Lists prescription orders (RecipeOrderVO) in a RecyclerView, filling each row's type, patient,
 * date, diagnosis, drug and status fields in onCreateData. Tapping a row opens
 * MePreDetailsActivity with the order id, while taps on views inside a row are told apart by view
 * id in onViewClick and passed to an onClickStatusListener registered through
 * setOnClickStatusListener. removeData and getData give the host access to the backing list.
 */
package mivolia.ui.adapter.prescribe;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;
import com.list.library.adapter.recycler.BaseRecyclerViewAdapter;

import java.util.List;

import mivolia.R;
import mivolia.net.res.pre.RecipeOrderVO;
import mivolia.ui.activity.prescribe.me.MePreDetailsActivity;

import modulebase.ui.view.button.CommonButton;
import modulebase.utile.other.ActivityUtile;

/**
 * 电子处方  处方单
 */

public class PrescriptsAdapter extends AbstractRecyclerAdapter<RecipeOrderVO,PrescriptsAdapter.ViewHolder>{

    public Context context;
    public onClickStatusListener onClickStatusListener;

    public PrescriptsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Removes the first element equal to data; if none matches, the list is unchanged but the
     * whole list is still redrawn.
     */
    public void removeData(RecipeOrderVO data) {
        list.remove(data);
        notifyDataSetChanged();
    }

    /**
     * Callbacks for the order status button and the prescription image inside a row.
     */
    public interface onClickStatusListener {
        void onOrderStatusClick(RecipeOrderVO data);

        void onDocPrescriptionClick(View v, RecipeOrderVO data);
    }

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching keeps the item layout's own layout
        // parameters; the RecyclerView attaches the view itself later.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mivolia_item_prescripts, parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        RecipeOrderVO data = list.get(position);

        // Visibility is reset on every bind because holders are recycled; without it a row could
        // keep a state set while it showed another order.
        holder.prescRefuseTv.setVisibility(View.GONE);
        holder.prescStatusTv.setVisibility(View.VISIBLE);
        holder.presTypeTv.setText(data.getBizTextType());
        holder.patNameTv.setText(data.compatName);
        holder.orderDateTv.setText(DateUtile.formatDate(data.createTime, DateUtile.DATE_TIME_FORMAT));
        holder.diagnosisTv.setText("诊断："+data.diagnosis);
        holder.drugTypeTv.setText(data.getOrderTypeText());
        // drugCount is followed by a fixed unit label, so a count of 3 shows as "3种药品".
        holder.drugNumberTv.setText(data.drugCount + "种药品");
        holder.orderStatusCb.setEnabled(true);

            holder.prescStatusTv.setText(data.getOrderStatus());

            holder.orderStatusCb.setTextColor(ContextCompat.getColor(context, R.color.color33));
            holder.orderStatusCb.setStrokeColor(ContextCompat.getColor(context, R.color.color33));
            holder.orderStatusCb.setDefaultColor(ContextCompat.getColor(context, R.color.colorff));
            holder.orderStatusCb.setStrokeWidth(1);
            holder.orderStatusCb.setCommonButtonDrawable();
                    holder.orderStatusCb.setText("详情");
                    holder.orderStatusCb.setVisibility(View.VISIBLE);

        // Registers a click handler from BaseRecyclerViewAdapter that carries the bound position
        // on the prescription image.
        holder.docPrescriptionIv.setOnClickListener(new BaseRecyclerViewAdapter.OnClick(position));

        // Only the last row shows itemContainer: with 5 orders, position 4 shows it and positions
        // 0 to 3 hide it.
        if (position == list.size() - 1) {
            holder.itemContainer.setVisibility(View.VISIBLE);
        } else {
            holder.itemContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemViewClick(View v, int position) {
        // Passes the order id as the only entry of a String array to the details screen.
        ActivityUtile.startActivity(MePreDetailsActivity.class, new String[]{getItem(position).id});
    }

    @Override
    public void onViewClick(View view, int position, int viewId) {
        // The listener is called without a null check, so setOnClickStatusListener must be called
        // before any status-button or image click reaches here.
        int id = view.getId();
        if (id == R.id.order_status_cb) {
            onClickStatusListener.onOrderStatusClick(getItem(position));
            return;
        }
        if (id == R.id.doc_prescription_iv) {
            onClickStatusListener.onDocPrescriptionClick(view, getItem(position));
        }
    }

    public void setOnClickStatusListener(PrescriptsAdapter.onClickStatusListener onClickStatusListener) {
        this.onClickStatusListener = onClickStatusListener;
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it reach the adapter
     * without a refresh notification.
     */
    public List<RecipeOrderVO> getData() {
        return list;
    }

    static class ViewHolder extends BaseHolder {

        private View itemContainer;

        private TextView prescStatusTv;
        private TextView patNameTv;
        private TextView orderDateTv;
        private TextView diagnosisTv;
        private TextView drugNumberTv;
        private CommonButton orderStatusCb;
        private ImageView docPrescriptionIv;
        private TextView drugTypeTv;
        private TextView presTypeTv;
        private ImageView prescRefuseTv;

        ViewHolder(View v) {
            super(v);
            itemContainer = v.findViewById(R.id.item_view);
            prescStatusTv = (TextView) v.findViewById(R.id.presc_status_tv);
            patNameTv = (TextView) v.findViewById(R.id.pat_name_tv);
            orderDateTv = (TextView) v.findViewById(R.id.order_date_tv);
            diagnosisTv = (TextView) v.findViewById(R.id.diagnosis_tv);
            drugNumberTv = (TextView) v.findViewById(R.id.drug_number_tv);
            orderStatusCb = (CommonButton) v.findViewById(R.id.order_status_cb);
            docPrescriptionIv = (ImageView) v.findViewById(R.id.doc_prescription_iv);
            drugTypeTv = (TextView) v.findViewById(R.id.drug_type_tv);
            presTypeTv = (TextView) v.findViewById(R.id.pres_type_tv);
            prescRefuseTv = (ImageView) v.findViewById(R.id.presc_refuse_tv);
        }
    }
}
