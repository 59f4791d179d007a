/*
 * Shows service-center rows from OrgSignedCenterListResp items in a RecyclerView and keeps a
 * single selected position. Tapping a row's check image first notifies the optional
 * OnClickCheckListener, then calls singleChoose. singleChoose stores the position and redraws
 * every row, so only the row at mLastClickPosition shows its check image as selected. Callers read
 * the choice through getLastClickPosition.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.common.ui.adapter.BaseRecyclerAdapter;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.model_remote_collaboration.response.specialist_consultation.OrgSignedCenterListResp;

public class ServerCenterListAdapter extends BaseRecyclerAdapter<OrgSignedCenterListResp, ServerCenterListAdapter.ViewHolder> {
    /**
     * Optional; while it is null, taps only change the selection.
     */
    private OnClickCheckListener mClickCheckListener;
    //列表最后一次点击的item位置
    private int mLastClickPosition = -1;

    public ServerCenterListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_server_center, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final OrgSignedCenterListResp resp = getItem(position);
        holder.hospitalNameTv.setText(resp.getService_center_name());
        holder.createTimeTv.setText("成立时间：" + resp.getCreate_date());
        holder.expertCountTv.setText("签约专家：" + resp.getExpert_count() + "人");
        holder.orgTv.setText("所属机构：" + resp.getInstitution_name());
        // The click handler captures this bind's position. singleChoose redraws the rows, so
        // visible rows are rebound and their captured positions refreshed.
        holder.checkImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    /*列表最后一次点击的item位置，默认-1
                     *当前点击的position
                     */
                if (mClickCheckListener != null) {
                    // The listener runs before singleChoose, so inside onCheck
                    // getLastClickPosition still returns the previous choice, or -1 if nothing has
                    // been chosen yet.
                    mClickCheckListener.onCheck(v);
                }
                singleChoose(position);
            }
        });
        // Selection follows the index, not the item: with mLastClickPosition at 2, the third row
        // shows as selected whatever item sits there.
        if (mLastClickPosition == position) {
            // 选中
            holder.checkImg.setSelected(true);
        } else {
            // 没有选中
            holder.checkImg.setSelected(false);
        }
    }

    //点击单选的方法
    public void singleChoose(int checkPosition) {
        // 重新给mLastClickPosition赋值
        this.mLastClickPosition = checkPosition;
        //通知适配器更新数据
        notifyDataSetChanged();
    }

    // 获取最后一次点击的item位置
    public int getLastClickPosition() {
        // -1 is the starting value and means no row has been chosen.
        return this.mLastClickPosition;
    }

    public void setOnClickCheckListener(OnClickCheckListener listener) {
        this.mClickCheckListener = listener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.hospital_img)
        ImageView hospitalImg;
        @BindView(R2.id.hospital_name_tv)
        TextView hospitalNameTv;
        @BindView(R2.id.create_time_tv)
        TextView createTimeTv;
        @BindView(R2.id.expert_count_tv)
        TextView expertCountTv;
        @BindView(R2.id.check_img)
        ImageView checkImg;
        @BindView(R2.id.org_tv)
        TextView orgTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnClickCheckListener {
        void onCheck(View v);
    }
}
