/*
 * Shows a read-only list of articles on a card, using the same row layout as the doctor article
 * list but with only the date, title, recommend tag and read count. The avatar and delete control
 * are hidden on every bind, and tapping a row always opens the article detail screen. Entries are
 * shown in the order supplied; nothing here adds, removes or reorders them.
 */
package dranodor.ui.adapter.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;

import modulebase.utile.other.ActivityUtile;

import dranodor.R;
import dranodor.net.res.article.DocArticle;
import dranodor.net.res.article.DocArticleRes;
import dranodor.ui.activity.article.MDocArtDetailActivity;

public class MDocCardArtsAdpter extends AbstractRecyclerAdapter<DocArticleRes, MDocCardArtsAdpter.ViewHolder> {

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mdoc_item_art, null);
        return new ViewHolder(view);
    }

    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        // Each item wraps its article in docArticle, which must be non-null.
        DocArticleRes articleVo = list.get(position);
        DocArticle docArticle = articleVo.docArticle;
        //内容
        boolean isGrade = docArticle.isGrade;
        String title = docArticle.title;
        if (isGrade) {
            // Same full-width space prefix as the doctor list, applied only when the recommend tag
            // is shown.
            title = "　　　" + title;
        }
        holder.recommendTag.setVisibility(isGrade ? View.VISIBLE : View.GONE);
        holder.titleView.setText(title);

        //时间，不显示头像和删除
        String nameTime = DateUtile.formatDate(docArticle.getTime(), "yyyy/MM/dd");
        holder.timeAndName.setText(nameTime);
        // Hidden on every bind, so no recycled row can show an avatar or a delete control.
        holder.writerAvatar.setVisibility(View.GONE);
        holder.deleteView.setVisibility(View.GONE);

        //阅读量
        holder.readNum.setText(docArticle.readTimes + "阅读");
        //分割线
        holder.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onItemViewClick(View v, int position) {
        DocArticleRes docArticleRes = list.get(position);
        DocArticle docArticle = docArticleRes.docArticle;
        // No draft mode exists here, so every tap opens the detail screen with the article id.
        ActivityUtile.startActivity(MDocArtDetailActivity.class,new String[]{docArticle.id});
    }

    /**
     * Looks up the same view ids as the doctor list's holder, because both inflate mdoc_item_art.
     */
    class ViewHolder extends BaseHolder {
        TextView recommendTag;
        TextView titleView;
        RelativeLayout stateLayout;
        ImageView writerAvatar;
        TextView timeAndName;
        TextView readNum;
        TextView deleteView;
        View divider;

        ViewHolder(View itemView) {
            super(itemView);
            recommendTag = itemView.findViewById(R.id.is_remmond_iv);
            titleView = itemView.findViewById(R.id.article_title);
            stateLayout = itemView.findViewById(R.id.state_rt);
            writerAvatar = itemView.findViewById(R.id.art_writer_iv);
            timeAndName = itemView.findViewById(R.id.article_timeandname);
            readNum = itemView.findViewById(R.id.read_num_tv);
            deleteView = itemView.findViewById(R.id.is_detele_tv);
            divider = itemView.findViewById(R.id.line);
        }
    }
}
