/*
 * Lists consultations, each row showing content, department, illness, view count and praise count.
 * A praise tap goes through MOnClick: an already-praised item shows a toast; otherwise the item is
 * passed to the registered PraiseOnClickListener. onUpdate marks the matching item as praised,
 * adds one to its praise count and refreshes the rows. A row tap opens the consultation detail
 * screen, whose class is looked up by name through the application.
 */
package dranodor.ui.adapter.card;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import modulebase.net.res.user.Doc;
import modulebase.ui.activity.MBaseApplication;
import modulebase.utile.other.ActivityUtile;
import modulebase.utile.other.ToastUtile;

import dranodor.R;
import dranodor.net.res.consult1.ConsultInfo;
import dranodor.net.res.consult1.ConsultsRes;

public class MDocCardConsultAdpter extends AbstractRecyclerAdapter <ConsultsRes, MDocCardConsultAdpter.ViewHolder>{

    /**
     * Used only to resolve the detail activity class by name.
     */
    MBaseApplication application;

    public MDocCardConsultAdpter(MBaseApplication application){
        this.application=application;
    }

    public void onUpdate(String id){
        // An empty id, or a null or empty list, returns early without refreshing.
        if(TextUtils.isEmpty(id)||list==null||list.size()==0){
            return;
        }
        for(ConsultsRes consultsRes:list){
            // Updates only the first item whose consult id matches; getConsultId must be non-null
            // for each entry visited.
            if(consultsRes.getConsultId().equals(id)){
                consultsRes.setPraiseState(id);
                consultsRes.addOneZanNum();
                break;
            }
        }
        // Refreshes even when no item matched.
        notifyDataSetChanged();
    }

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mdoc_item_consult, null);
        return new ViewHolder(itemView);
    }

    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        ConsultsRes consultsRes=list.get(position);
        // Department comes from the doctor object, while content, illness and counts come from
        // consultInfo.
        Doc data=consultsRes.userDocVo;
        ConsultInfo info=consultsRes.consultInfo;
        holder.msgView.setText(info.consultContent);
        holder.deptView.setText(data.deptName);
        holder.illnessView.setText(info.illnessName);
        holder.seesView.setText("看过  "+info.readCount);
        holder.praiseView.setText(info.praiseCount);
        // A new MOnClick is created on every bind, capturing this row's position.
        holder.praiseView.setOnClickListener(new MOnClick(position));
        // The selected state of the praise view follows isZan, so it changes after onUpdate.
        holder.praiseView.setSelected(consultsRes.isZan());
        holder.divider.setVisibility(position==0?View.GONE:View.VISIBLE);
    }

    public void setPraiseOnClickListener(PraiseOnClickListener praiseListener){
        this.listener=praiseListener;
    }

    public PraiseOnClickListener listener;

    public interface PraiseOnClickListener{
        void onPraiseClick(ConsultsRes consultsRes);
    }

    @Override
    public void onItemViewClick(View v, int position) {
        ConsultInfo consultInfo=list.get(position).consultInfo;
        // Passes the consultation id and "1" as the detail screen's string arguments.
        ActivityUtile.startActivity(application.getActivityClass("MDocConsultDetailsActivity"),new String[]{consultInfo.id,"1"});
    }

    class MOnClick implements View.OnClickListener{
        int position;
        public MOnClick(int position){
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            // Reads the item at click time using the position captured at bind time.
            ConsultsRes consultsRes=list.get(position);
            if(consultsRes.isZan()){
                ToastUtile.showShortToast("您已点赞");
                return;
            }
            // With no listener registered, a praise tap on an unpraised item does nothing.
            if(listener!=null){
                listener.onPraiseClick(consultsRes);
            }
        }
    }

    class ViewHolder extends BaseHolder {
        private View divider;
        private TextView msgView;
        private TextView deptView;
        private TextView illnessView;
        private TextView praiseView;
        private TextView seesView;

        ViewHolder(View itemView) {
            super(itemView);
            divider=itemView.findViewById(R.id.line);
            msgView = itemView.findViewById(R.id.consult_msg_tv);
            deptView = itemView.findViewById(R.id.consult_dept_tv);
            illnessView = itemView.findViewById(R.id.consult_ill_tv);
            praiseView = itemView.findViewById(R.id.msg_praise_tv);
            seesView = itemView.findViewById(R.id.msg_sees_tv);
        }
    }

}
