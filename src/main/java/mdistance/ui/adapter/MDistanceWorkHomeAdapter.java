/*
 * Shows a list of strings in a recycler view, one row each, and opens the patient home page when a
 * row is tapped. Each string is written to the id card text view of its row.
 */
package mdistance.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import mdistance.R;
import mdistance.ui.activity.emr.MDistancePatHomePageActivity;

import modulebase.utile.other.ActivityUtile;

public class MDistanceWorkHomeAdapter extends AbstractRecyclerAdapter<String, MDistanceWorkHomeAdapter.ViewHolder> {
    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_distance_home, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        // list is the data held by AbstractRecyclerAdapter; the string at this position fills the
        // id card view.
        String data = list.get(position);
        holder.idcardView.setText(data);
    }

    class ViewHolder extends BaseHolder {
        private TextView nameView;
        private TextView infoView;
        private TextView idcardView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name_tv);
            infoView = (TextView) itemView.findViewById(R.id.info_tv);
            idcardView = (TextView) itemView.findViewById(R.id.idcard_tv);
        }
    }

    @Override
    public void onItemViewClick(View view, int position) {
        // The tapped position is not used, so every row opens the home page with the same
        // one-element argument array.
        String[] pats ={"0000"};
        ActivityUtile.startActivity(MDistancePatHomePageActivity.class,pats);
    }
}
