/*
 * Shows a doctor's articles in a RecyclerView, one row each with title, recommend tag, author name
 * and date, avatar, read count and a delete control. The backing list is kept ordered with
 * recommended (isGrade) articles first, then newest to oldest within each group. onArtAdd and
 * onArtUpdata place entries through onArtSort, and onArtDelete removes them by id. isDraft
 * switches rows between draft mode (delete shown, read count hidden, tap opens the compile screen)
 * and published mode (tap opens the detail screen). A delete tap only hands the article id to
 * artDeleteListenr; the list changes only when onArtDelete is called.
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
import modulebase.utile.other.ActivityUtile;

import dranodor.R;
import dranodor.net.res.article.DocArticle;
import dranodor.net.res.article.DocArticleVo;
import dranodor.net.res.doc.SysDoc;
import dranodor.ui.activity.article.MDocArtCompileActivity;
import dranodor.ui.activity.article.MDocArtDetailActivity;

public class MDocArtsAdpter extends AbstractRecyclerAdapter<DocArticleVo, MDocArtsAdpter.ViewHolder> {

    /**
     * Read during binding and clicks, so a change shows on the next bind; setIsDraft does not
     * refresh the list itself.
     */
    private boolean isDraft;
    /**
     * Used only for loading the author avatar.
     */
    private Context context;
    @Override
    public DocArticleVo getItem(int position) {
        return list.get(position);
    }

    public MDocArtsAdpter(Context context){
        this.context = context;
    }

    public void setIsDraft(boolean isDraft){
        this.isDraft = isDraft;
    }

    /**删除文章*/
    public void onArtDelete(String artId) {
        // Linear scan by article id that removes only the first match. The break right after
        // removal keeps the shifted indices from being visited. If nothing matches, the list is
        // unchanged but is still refreshed. artId and every entry's docArticle must be non-null.
        for (int i = 0; i < list.size(); i++) {
            DocArticleVo vo = list.get(i);
            DocArticle docArticle = vo.docArticle;
            String id = docArticle.id;
            if (!artId.equals(id)) {
                continue;
            }
            list.remove(i);
            break;
        }
        notifyDataSetChanged();
    }

    /**更新文章*/
    public void onArtUpdata(DocArticle myArticle) {
        // myArticle must be non-null and carry the id of an entry already in the list; if no entry
        // matches, the list stays as it was.
        String artId = myArticle.id;
        //更新数据，如果推荐状态改变，重新排序插入
        for (int i = 0; i < list.size(); i++) {
            DocArticleVo vo = list.get(i);
            DocArticle docArticle = vo.docArticle;
            String id = docArticle.id;
            if (!artId.equals(id)) {
                continue;
            }
            boolean newGrade = myArticle.isGrade;
            // Compares the string forms of the two booleans, so isUpdate is true exactly when the
            // recommend flag changed.
            boolean isUpdate = !String.valueOf(newGrade).equals(String.valueOf(docArticle.isGrade));
            // Replaced in place, so an entry whose flag is unchanged keeps its position even if
            // its time changed.
            vo.docArticle = myArticle;
            if (isUpdate) {
                // Removed before re-inserting so onArtSort neither compares the entry with itself
                // nor adds a duplicate.
                list.remove(i);
                onArtSort(vo);
            }
            break;
        }
        notifyDataSetChanged();
    }

    public void onArtAdd(DocArticleVo docArticleVO) {
        // Relies on the list already being in sorted order; the new entry goes into the first slot
        // that keeps that order.
        onArtSort(docArticleVO);
        notifyDataSetChanged();
    }

    //排序：推荐的在前，然后按时间从新到旧
    private void onArtSort(DocArticleVo articleVo) {
        // Finds the first index the new entry should precede; getTime() must be non-null. Example
        // list [R5, R3, N9, N4] (R = recommended, number = time): adding N6 skips R5 and R3 by
        // continue, fails at N9 and stops at N4, giving position 3. Adding R4 fails at R5 and
        // stops at R3, giving position 1. Equal times never stop the scan, so ties go after
        // existing entries.
        DocArticle docArticle = articleVo.docArticle;
        boolean isGrade = docArticle.isGrade;
        long time = docArticle.getTime().getTime();
        int position = -1;
        for (int i = 0; i < list.size(); i++) {
            DocArticleVo currentVo = list.get(i);
            DocArticle currentArticle = currentVo.docArticle;
            boolean currentIsGrade = currentArticle.isGrade;
            long currentTime = currentArticle.getTime().getTime();
            //都是推荐的，要加的时间更新，插到前面
            if (isGrade && currentIsGrade && time > currentTime) {
                position = i;
                break;
            }
            //要加的是推荐的，而当前的是正常的
            if (isGrade && !currentIsGrade) {
                position = i;
                break;
            }
            //要加的是正常状态的，当前的是推荐的
            if (!isGrade && currentIsGrade) {
                continue;
            }
            //要加的是正常状态的，当前的是正常状态的，直接根据时间插入
            if (!isGrade && !currentIsGrade && time > currentTime) {
                position = i;
                break;
            }
        }
        // -1 means no entry should come after the new one, so it is appended at the end.
        if (position != -1) {
            list.add(position, articleVo);
        } else {
            list.add(articleVo);
        }
    }

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mdoc_item_art, null);
        return new ViewHolder(view);
    }

    @Override
    protected void onCreateData( ViewHolder holder, int position) {
        DocArticleVo articleVo = list.get(position);
        SysDoc userDocVO = articleVo.userDocVO;
        DocArticle docArticle = articleVo.docArticle;
        //内容
        boolean isGrade = docArticle.isGrade;
        String title = docArticle.title;
        if (isGrade) {
            // Prefixes three full-width spaces only for recommended titles, alongside making
            // recommendTag visible.
            title = "　　　" + title;
        }
        holder.recommendTag.setVisibility(isGrade ? View.VISIBLE : View.GONE);
        holder.titleView.setText(title);

        //头像
        String nameTime = userDocVO.docName + "    " + DateUtile.formatDate(docArticle.getTime(), "yyyy/MM/dd");
        holder.timeAndName.setText(nameTime);
        ImageLoadingUtile.loadImage(context, userDocVO.docAvatar, R.mipmap.default_head_doc, holder.writerAvatar);

        //删除
        holder.deleteView.setOnClickListener(new BaseRecyclerViewAdapter.OnClick(position));
        holder.deleteView.setVisibility(isDraft ? View.VISIBLE : View.GONE);

        //阅读量
        holder.readNum.setText(docArticle.readTimes + "阅读");
        holder.readNum.setVisibility(isDraft ? View.GONE : View.VISIBLE);
        //分割线
        holder.divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onViewClick(View v, int position,int type) {
        int id = v.getId();
        DocArticleVo articleVO = list.get(position);
        DocArticle docArticle = articleVO.docArticle;
        // Only the delete view is handled; artDeleteListenr must already be set, because it is
        // used without a null check.
        if(id == R.id.is_detele_tv){
            artDeleteListenr.onDeleteArticle(docArticle.id);
        }
    }

    @Override
    public void onItemViewClick(View v, int position) {
        DocArticleVo articleVO = list.get(position);
        DocArticle docArticle = articleVO.docArticle;
        // Both screens receive the article id as their only string argument.
        if (isDraft) {
            ActivityUtile.startActivity(MDocArtCompileActivity.class,new String[]{docArticle.id});
        } else {
            ActivityUtile.startActivity(MDocArtDetailActivity.class,new String[]{docArticle.id});
        }
    }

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

    /**
     * Public field, also assigned through setOnArtDeleteListenr.
     */
    public OnArtDeleteListenr artDeleteListenr;

    public interface OnArtDeleteListenr {
        void onDeleteArticle(String articleId);
    }

    public void setOnArtDeleteListenr(OnArtDeleteListenr listenr) {
        artDeleteListenr = listenr;
    }
}
