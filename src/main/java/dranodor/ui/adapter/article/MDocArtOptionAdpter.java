/*
 * Binds DocArticleVo entries into read-only article summary rows, each showing the title, a
 * recommended label, the author's name and the date, an avatar and a read count. Each row reads
 * the author from userDocVO and the article fields from docArticle, so both must be non-null.
 */
package dranodor.ui.adapter.article;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.baseui.utile.time.DateUtile;
import com.list.library.adapter.recycler.AbstractRecyclerAdapter;
import com.list.library.adapter.recycler.BaseHolder;
import com.list.library.adapter.recycler.BaseRecyclerViewAdapter;

import modulebase.utile.image.ImageLoadingUtile;
import modulebase.utile.other.DefaultData;

import dranodor.R;
import dranodor.net.res.article.DocArticle;
import dranodor.net.res.article.DocArticleVo;
import dranodor.net.res.doc.SysDoc;

/**
 * Description:文章列表
 */
public class MDocArtOptionAdpter extends AbstractRecyclerAdapter<DocArticleVo, MDocArtOptionAdpter.ViewHolder> {

    private Context context;

    public MDocArtOptionAdpter(Context context) {
        this.context = context;
    }

    @Override
    public DocArticleVo getItem(int position) {
        return list.get(position);
    }

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mdoc_item_art,null);
        return new ViewHolder(view);
    }

    @Override
    protected void onCreateData(ViewHolder holder, final int position) {
        DocArticleVo article = list.get(position);
        SysDoc userDocVO = article.userDocVO;
        DocArticle docArticle = article.docArticle;
        // isGrade marks a recommended article and controls both the label and the title indent.
        boolean isRemmond = docArticle.isGrade;
        String title = docArticle.title;
        if (isRemmond){
            // Three full-width spaces leave room at the start of the title for the recommended
            // label, which is shown only in this case.
            title = "　　　" + title;
        }

        holder.recommendText.setVisibility(isRemmond ? View.VISIBLE : View.GONE);
        holder.titleText.setText(title);

        String name = userDocVO.docName;
        // The date is formatted as yyyy/MM/dd and joined to the author name with four spaces.
        String time = DateUtile.formatDate(docArticle.getTime(), "yyyy/MM/dd");
        holder.timeAndNameText.setText(name + "    " + time);

        ImageView writerAvatar = holder.writerAvatar;
        // The placeholder avatar comes from DefaultData and depends on the author's gender.
        ImageLoadingUtile.loadImage(context,userDocVO.docAvatar,
                DefaultData.getDefaultAvatar(userDocVO.docGender),writerAvatar);

        // The click listener is bound, but the delete view is hidden in this list.
        holder.deleteText.setOnClickListener(new BaseRecyclerViewAdapter.OnClick(position));
        holder.deleteText.setVisibility(View.GONE);

        // The read count is shown as the number followed by the read label, for example 12
        // followed by 阅读.
        String readNum = docArticle.readTimes + "阅读";
        holder.readNumText.setText(readNum);
        holder.readNumText.setVisibility(View.VISIBLE);

        // The first row has no divider, so no line appears above the first item.
        holder.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

    }

    class ViewHolder extends BaseHolder{

        RelativeLayout stateLayout;
        ImageView writerAvatar;
        TextView deleteText;
        TextView timeAndNameText;
        TextView readNumText;
        View divider;
        TextView recommendText;
        TextView titleText;

        ViewHolder(View rootView) {
            super(rootView);
            recommendText = rootView.findViewById(R.id.is_remmond_iv);
            titleText = rootView.findViewById(R.id.article_title);
            stateLayout = rootView.findViewById(R.id.state_rt);
            writerAvatar = rootView.findViewById(R.id.art_writer_iv);
            timeAndNameText = rootView.findViewById(R.id.article_timeandname);
            readNumText = rootView.findViewById(R.id.read_num_tv);
            deleteText = rootView.findViewById(R.id.is_detele_tv);
            divider = rootView.findViewById(R.id.line);
        }
    }
}
