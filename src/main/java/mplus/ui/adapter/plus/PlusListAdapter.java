/*
 * Binds plus-number requests (AppOutpatDTO) into rows showing the patient avatar, name, sex and
 * age, the creation time, an unread marker and a coloured status label. The inherited list is the
 * shared state. setRead and setDelete both find an entry by id through getPlus, change or remove
 * it, then redraw every row with notifyDataSetChanged.
 */
package mplus.ui.adapter.plus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import java.util.Date;

import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.DefaultData;

import mplus.R;
import mplus.net.res.plus.AppOutpatDTO;

public class PlusListAdapter extends AbstractRecyclerAdapter<AppOutpatDTO,PlusListAdapter.Hodler> {
    private Context context;

    public PlusListAdapter(Context context) {
        this.context=context;
    }

    /**
     * Removes the entry whose id matches plusId, then redraws the whole list rather than a single
     * position.
     */
    public void setDelete(String plusId) {
        AppOutpatDTO plus = getPlus(plusId);
        list.remove(plus);
        notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the first entry whose id matches, or null when none does. plusId
     * must be non-null because equals is called on it, not on dto.id.
     */
    private AppOutpatDTO getPlus(String plusId) {
        AppOutpatDTO dto=null;
        for (int i = 0; i < list.size(); i++) {
            dto=list.get(i);
            if(plusId.equals(dto.id)){
                return dto;
            }
        }
        return null;
    }

    @Override
    protected Hodler onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.plus_item, null);
        return new Hodler(view);
    }

    @Override
    protected void onCreateData(Hodler holder, int position) {
        final AppOutpatDTO dto = list.get(position);
        Date docReadTime = dto.docReadTime;
        // The unread marker shows only while docReadTime is null. setRead fills in that time, so
        // the marker disappears on the next bind.
        holder.readText.setVisibility(docReadTime==null?View.VISIBLE:View.GONE);
        holder.nameText.setText(dto.compatName);
        holder.timeText.setText("发起时间:  "+DateUtile.formatDate(dto.createTime, DateUtile.DEFAULT_FORMAT));
        holder.sexAgeText.setText(dto.getSex()+"  "+dto.compatAge+"岁");
        ImageLoadingUtile.loadImage(context,dto.patAvatar, DefaultData.getDefaultAvatar(dto.getSex()),holder.patImage);
        TextView tagText = holder.tagText;
        // Only AGREED rows get the return-visit tag. Every other status hides it explicitly, so a
        // recycled holder never keeps the tag from an earlier row.
        if ("AGREED".equals(dto.numStatus)) {
            tagText.setText("复诊患者");
            tagText.setVisibility(View.VISIBLE);
        } else {
            tagText.setVisibility(View.GONE);
        }
        TextView stateText = holder.stateText;
        String state = dto.numStatus;
        String text="";
        // The label defaults to empty text in opaque white, and each of the three known statuses
        // overrides both. For example, APPLYING gives the pending text in 0XFFFFC149, while an
        // unknown status keeps the empty white default.
        int color =0XFFFFFFFF;
        if("APPLYING".equals(state)){
            color=0XFFFFC149;
            text="待处理";
        }
        if("AGREED".equals(state)){
            color=0XFF0893FF;
            text="已同意";
        }
        if("REFUSED".equals(state)){
            color=0XFFE94746;
            text="已拒绝";
        }
        stateText.setText(text);
        stateText.setTextColor(color);
    }

    /**
     * Stamps the current time on the matching entry, which hides its unread marker. An unknown id
     * leaves the data unchanged, but the list is still redrawn.
     */
    public void setRead(String plusId) {
        AppOutpatDTO plus = getPlus(plusId);
        if(plus!=null){
            plus.docReadTime = new Date();
        }
        notifyDataSetChanged();
    }
    /**
     * Looks up the row's views once when the holder is created, so onCreateData only sets their
     * values.
     */
    class Hodler extends BaseHolder{
        private TextView tagText;
        private TextView stateText;
        private TextView timeText;
        private TextView nameText;
        private TextView sexAgeText;
        private ImageView patImage;
        private TextView readText;

        public Hodler(View view) {
            super(view);
            patImage= (ImageView) view.findViewById(R.id.pat_iv);
            readText= (TextView) view.findViewById(R.id.plus_read_tv);
            nameText= (TextView) view.findViewById(R.id.pat_name_tv);
            sexAgeText= (TextView) view.findViewById(R.id.plus_sex_and_age);
            tagText= (TextView) view.findViewById(R.id.pat_tag_tv);
            timeText= (TextView) view.findViewById(R.id.plus_time_tv);
            stateText= (TextView) view.findViewById(R.id.plus_state_tv);
        }
    }
}
