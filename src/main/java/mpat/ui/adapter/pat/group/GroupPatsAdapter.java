/*
 * Binds a list of PatDetails to group-member rows that show each patient's avatar, name, age and
 * VIP badge, and sends taps on a row's delete view back to the hosting screen. The Context given
 * to the constructor is used for image loading and is also cast to GroupPatsActivity on delete, so
 * the adapter must be created with that activity. onCreateData wires the delete view with the row
 * position, and onViewClick forwards that position to onPatDelete.
 */
package mpat.ui.adapter.pat.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;
import com.list.library.adapter.recycler.BaseRecyclerViewAdapter;

import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.DefaultData;

import mpat.R;
import mpat.net.res.pat.Pat;
import mpat.net.res.pat.details.PatDetails;
import mpat.ui.activity.pats.group.GroupPatsActivity;

public class GroupPatsAdapter extends AbstractRecyclerAdapter<PatDetails, GroupPatsAdapter.Holder> {

    /**
     * Serves both as the image-loading context and as the GroupPatsActivity that receives delete
     * callbacks.
     */
    private Context context;

    @Override
    public PatDetails getItem(int position) {
        return list.get(position);
    }

    public GroupPatsAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected Holder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_member, null);
        return new Holder(view);
    }

    @Override
    protected void onCreateData(Holder holder, int position) {
        PatDetails patDetails = list.get(position);
        Pat pat = patDetails.getUserPat();
        // The placeholder avatar is picked from the patient's gender and is shown until the real
        // avatar loads or if it fails.
        ImageLoadingUtile.loadImage(context, pat.patAvatar, DefaultData.getDefaultAvatar(pat.patGender), holder.patHeadIv);
        holder.patNameTv.setText(pat.patName);
        holder.patAgeTv.setText(pat.getPatAge() + "岁");
        // The listener captures the position at bind time, which is the index later passed to
        // onPatDelete.
        holder.deletePatTv.setOnClickListener(new BaseRecyclerViewAdapter.OnClick(position));
        // The divider is hidden on the first row so that no line appears above the top member.
        holder.line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.patVipIv.setVisibility(patDetails.isVip() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewClick(View v, int position, int flag) {
        // Only the delete view triggers a callback, and the cast fails if the context is not a
        // GroupPatsActivity.
        if (v.getId() == R.id.delete_pat_tv) {
            ((GroupPatsActivity) context).onPatDelete(position);
        }
    }

    class Holder extends BaseHolder {

        private ImageView patHeadIv;
        private TextView patNameTv;
        private TextView patAgeTv;
        private TextView patVipIv;
        private TextView deletePatTv;
        private View line;

        public Holder(View view) {
            super(view);
            patHeadIv = (ImageView) view.findViewById(R.id.pat_head_iv);
            patNameTv = (TextView) view.findViewById(R.id.pat_name_tv);
            patAgeTv = (TextView) view.findViewById(R.id.pat_age_tv);
            patVipIv = (TextView) view.findViewById(R.id.pat_vip_iv);
            deletePatTv = (TextView) view.findViewById(R.id.delete_pat_tv);
            line = view.findViewById(R.id.line);
        }
    }
}
