/*
 * Shows platform announcements in a RecyclerView, with one row for each InformationNews item
 * holding its title and a line of reads, publish time and source. Tapping a row opens the detail
 * screen with that item.
 */
package dranodor.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import modulebase.net.res.InformationNews;
import modulebase.utile.other.ActivityUtile;

import dranodor.R;
import dranodor.ui.activity.notice.MDocPlatformNoticeDetailActivity;

/**
 * 描述:平台公告
 */
public class MDocPlatformNoticeAdapter extends AbstractRecyclerAdapter<InformationNews, MDocPlatformNoticeAdapter.ViewHolder> {

    @Override
    protected ViewHolder onCreateHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_platform_notice, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        InformationNews item = list.get(position);
        holder.titleTv.setText(item.title);
        // The info line joins the view count, the time formatted with FORMAT_PUBLISH_TIME and the
        // source name, separated by fixed spaces and a bar.
        holder.informationTv.setText(item.viewCount + "阅读     " + DateUtile.formatDate(item.createTime, DateUtile.FORMAT_PUBLISH_TIME) + "     |     " + item.sourceName);
    }

    class ViewHolder extends BaseHolder {
        private TextView titleTv, informationTv;

        public ViewHolder(View view) {
            super(view);
            titleTv = (TextView) view.findViewById(R.id.notice_title_tv);
            informationTv = (TextView) view.findViewById(R.id.notice_information_tv);
        }
    }

    @Override
    public void onItemViewClick(View v, int position) {
        // The item is looked up by position in the adapter's list and passed whole to
        // MDocPlatformNoticeDetailActivity.
        InformationNews item = list.get(position);
        ActivityUtile.startActivity(MDocPlatformNoticeDetailActivity.class, item);
    }
}
