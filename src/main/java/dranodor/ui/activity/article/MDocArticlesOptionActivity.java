/*
 * Lists the doctor's published articles so that one can be picked and sent. Pages load through
 * ArtsManager in published mode, and results arrive as 2010 for data or 2011 for failure. Tapping
 * an item posts an MBaseArtEvent with the article's id, author and title, plus the position parsed
 * from the "arg0" extra, addressed to four chat and consult screens, and then the activity closes.
 */
package dranodor.ui.activity.article;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.library.baseui.utile.other.NumberUtile;
import com.list.library.able.OnItemClickListener;
import com.list.library.able.OnLoadingListener;

import java.util.List;

import modulebase.data.ArticleBean;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.MBaseArtEvent;

import dranodor.R;
import dranodor.net.manager.article.ArtsManager;
import dranodor.net.res.article.DocArticleVo;
import dranodor.ui.adapter.article.MDocArtOptionAdpter;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择文章
 */
public class MDocArticlesOptionActivity extends MBaseNormalBar {

    private SwipeRefreshLayout viewSl;
    private MDocArtOptionAdpter adpter;
    private RecyclerView viewRv; // 视图
    private ArtsManager artsManager;
    /**
     * Raw "arg0" extra, converted to an int only when an item is tapped.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_view_rc_swipe, true);
        setBarBack();
        setBarTvText(1, "发送文章");
        setBarColor();
        // 初始化控件；
        type = getStringExtra("arg0");
        viewSl = (SwipeRefreshLayout) findViewById(R.id.view_sl);
        viewRv = (RecyclerView) findViewById(R.id.view_rv);
        adpter = new MDocArtOptionAdpter(this);
        adpter.setRecyclerView(viewRv);
        adpter.setOpenRefresh();
        adpter.setRecyclerViewType(this, 1);
        viewRv.setAdapter(adpter);
        adpter.setOnLoadingListener(new OnLoading());
        adpter.setOnItemClickListener(new OnItemClick());
        setLayoutRefresh(viewSl);
        artsManager = new ArtsManager(this);
        // Published mode is set before the first request.
        artsManager.setPublish(true);
        doRequest();
    }

    @Override
    protected void doRequest() {
        artsManager.doRequest();
    }

    @Override
    public void onBack(int what, Object object, String error, String tag) {
        switch (what) {
            case 2010:
                List<DocArticleVo> datas = (List<DocArticleVo>) object;
                // The first page replaces the list and later pages are appended; load-more stays
                // enabled while the manager reports another page.
                if (artsManager.isFirstPage()) {
                    adpter.setData(datas);
                } else {
                    adpter.addData(datas);
                }
                adpter.setLoadMore(artsManager.hasNextPage());
                loadingSucceed();
                break;
            case 2011://失败
                loadingFailed();
                break;
        }
        // Runs for every code, so the refresh or load-more indicator stops even after a failure.
        adpter.onRenovationComplete();
        super.onBack(what, object, error, tag);
    }

    /*上拉加载*/
    class OnLoading implements OnLoadingListener {
        @Override
        public void onLoadingChanged(boolean isRefreshing) {
            if (isRefreshing) {
                // Pull-to-refresh resets paging, so the next 2010 result counts as the first page
                // and replaces the list; load-more only requests the next page.
                artsManager.resetPage();
            }
            artsManager.doRequest();
        }
    }

    /*点击事件*/
    class OnItemClick implements OnItemClickListener {
        @Override
        public void onItemClickListener(View view, int position) {
            DocArticleVo docArticleVo = adpter.getItem(position);
            ArticleBean articleBean = new ArticleBean();
            articleBean.articleId = docArticleVo.docArticle.id;
            articleBean.author = docArticleVo.userDocVO.docName;
            articleBean.title = docArticleVo.docArticle.title;
            MBaseArtEvent event = new MBaseArtEvent();
            // The event position comes from the "arg0" extra, converted by NumberUtile.
            event.position = NumberUtile.toInt(type);
            event.article = articleBean;
            // Receivers are named by simple class name: two chat screens and two consult-detail
            // screens.
            event.setClsName("ChatActivity", "ChatGroupActivity", "MDocConsultDetailsActivity", "MDocVideoConsultDetailsActivity");
            EventBus.getDefault().post(event);
            finish();
        }
    }
}
