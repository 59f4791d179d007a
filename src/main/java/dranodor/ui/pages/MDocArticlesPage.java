/*
 * Shows one doctor's article list, either drafts or published articles depending on the
 * constructor flag, in a swipe-refresh RecyclerView. onViewCreated wires up the adapter and two
 * managers, then fires the first page request. Results return through onBack: code 2010 fills or
 * extends the list, 2011 marks a failure and 601 confirms a delete. A deletion runs from the
 * adapter callback to the confirmation dialog, then onDialogBack, then detailManager, with the
 * chosen id held in deleteArticleId between those steps. onArtEvent applies edits made elsewhere
 * straight to the adapter without refetching, and in draft mode also refreshes the count on tab 1
 * of the hosting MDocArticlesActivity.
 */
package dranodor.ui.pages;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.list.library.able.OnLoadingListener;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.user.Doc;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.win.dialog.DialogHint;

import dranodor.R;
import dranodor.net.manager.article.ArtDetailManager;
import dranodor.net.manager.article.ArtsManager;
import dranodor.net.res.article.DocArticle;
import dranodor.net.res.article.DocArticleVo;
import dranodor.net.res.doc.SysDoc;
import dranodor.ui.activity.article.MDocArticlesActivity;
import dranodor.ui.adapter.article.MDocArtsAdpter;
import dranodor.ui.event.ArtEvent;

/**
 * 文章列表页面
 */
public class MDocArticlesPage extends MBaseViewPage {
    private SwipeRefreshLayout refreshLayout;//刷新
    private RecyclerView recyclerView;//列表
    private TextView emptyText;//空白
    private MDocArtsAdpter articlesAdapter;//适配器
    /**
     * Set once in the constructor; it decides the adapter's draft mode, and the manager's publish
     * flag is its negation.
     */
    private boolean isDraft;//是否草稿
    private ArtsManager articlesManager;//文章请求
    private ArtDetailManager detailManager;//删除文章
    /**
     * Written only by showDeleteDialog and read by onDialogBack, so it names the article of the
     * most recent dialog shown.
     */
    private String deleteArticleId;//删除文章id
    /**
     * Created on the first delete request and reused after that; its button callbacks arrive in
     * onDialogBack.
     */
    private DialogHint deleteDialog;//删除提示框

    public MDocArticlesPage(Context context, boolean isDraft) {
        super(context, true);
        this.isDraft = isDraft;
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mbase_view_rc_swipe);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.view_sl);
        recyclerView = (RecyclerView) findViewById(R.id.view_rv);
        emptyText = (TextView) findViewById(R.id.empty_tv);

        articlesAdapter = new MDocArtsAdpter(context);
        articlesAdapter.setIsDraft(isDraft);
        articlesAdapter.setOnArtDeleteListenr(new OnArtDelete());
        articlesAdapter.setRecyclerView(recyclerView);
        articlesAdapter.setOpenRefresh(refreshLayout);
        articlesAdapter.setRecyclerViewType(context, 1);
        recyclerView.setAdapter(articlesAdapter);
        setLayoutRefresh(refreshLayout);
        articlesAdapter.setOnLoadingListener(new OnLoading());
        articlesAdapter.setOnItemClickListener(true);

        setLayoutRefresh(refreshLayout);
        detailManager = new ArtDetailManager(this);
        articlesManager = new ArtsManager(this);
        articlesManager.setPublish(!isDraft);

        // Runs last because onBack dereferences articlesAdapter and articlesManager, which must
        // exist when the first result arrives.
        doRequest();
    }

    @Override
    public void doRequest() {
        articlesManager.doRequest();
    }

    @Override
    public void onBack(int what, Object object, String error, String id) {
        switch (what) {
            case 2010:
                // Unchecked cast of the 2010 result; a null list is replaced with an empty one so
                // setData and addData never receive null.
                List<DocArticleVo> articles = (List<DocArticleVo>) object;
                if (articles == null) {
                    articles = new ArrayList<>();
                }
                // isFirstPage holds after the initial request or after resetPage on
                // pull-to-refresh, so the list is replaced; later pages are appended after the
                // items already shown.
                if (articlesManager.isFirstPage()) {
                    articlesAdapter.setData(articles);
                } else {
                    articlesAdapter.addData(articles);
                }
                // In draft mode the host must be an MDocArticlesActivity or the cast throws
                // ClassCastException; tab 1 then shows the adapter's count, for example "草稿箱(3)"
                // after three drafts load.
                if (isDraft) {
                    ((MDocArticlesActivity) context).setTabText(1, "草稿箱(" + articlesAdapter.getChildCount() + ")");

                }
                // Load-more stays enabled only while the manager reports another page.
                articlesAdapter.setLoadMore(articlesManager.hasNextPage());
                emptyText.setVisibility(articles == null || articles.size() == 0 ? View.VISIBLE : View.GONE);
                loadingSucceed();
                break;
            case 2011:
                loadingFailed();
                break;
            // The adapter drops the item with the returned id, and in draft mode the tab count is
            // recomputed from what remains.
            case 601:
                //删除成功
                articlesAdapter.onArtDelete(id);

                if (isDraft) {
                    ((MDocArticlesActivity) context).setTabText(1, "草稿箱(" + articlesAdapter.getChildCount() + ")");

                }
                // Blanked before super.onBack, so the base class receives an empty id for delete
                // results.
                id = "";
                break;
        }
        // These steps run for every result code, including unknown ones, closing the progress
        // dialog opened in onDialogBack and calling the adapter's onRenovationComplete even on
        // failure.
        dialogDismiss();
        articlesAdapter.onRenovationComplete();
        super.onBack(what, object, error, id);
    }

    /**
     * 显示删除提示框
     */
    public void showDeleteDialog(String articleId) {
        // Stored here so that onDialogBack knows which article to delete once the user confirms.
        deleteArticleId = articleId;
        if (deleteDialog == null) {
            deleteDialog = new DialogHint(context);
            deleteDialog.setMessageGravity(Gravity.CENTER);
            deleteDialog.setBackListener(this);
            deleteDialog.setButtonColors(0xff333333,0xffff0101);
            deleteDialog.setAllTexts("删除文章", "文章删除后将无法找回", "取消", "删除");
        }
        deleteDialog.show();
    }

    @Override
    public void onDialogBack(int dialog, int index, String... values) {
        // Only index == 2 starts the delete; other buttons do nothing here.
        switch (index) {
            case 2:
                // Primes the manager with the id, shows a progress dialog, then sends the request;
                // the outcome is handled in onBack under code 601.
                detailManager.deleteArticle(deleteArticleId);
                dialogShow();
                detailManager.doRequest(deleteArticleId);
                break;
        }
    }

    /**
     * 加载触发
     */
    class OnLoading implements OnLoadingListener {

        @Override
        public void onLoadingChanged(boolean isRefresh) {
            // A refresh starts again from the first page; load-more asks for the page after the last.
            if (isRefresh) {
                // resetPage makes isFirstPage true when the result reaches onBack, so refreshed
                // data replaces the list instead of being appended.
                articlesManager.resetPage();
            }
            articlesManager.doRequest();
        }
    }

    /**
     * 文章编辑Event
     */
    public void onArtEvent(ArtEvent event) {
        if (isDraft) {
            handleDraftEvent(event);
        } else {
            handleListEvent(event);
        }
        // Checked after every event, including ignored types, so a list emptied by a delete shows
        // the empty text.
        emptyText.setVisibility(articlesAdapter.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * 处理草稿箱event
     */
    private void handleDraftEvent(ArtEvent event) {
        DocArticle article = event.article;
        // The type codes differ from handleListEvent: 7 removes a draft but adds to the published
        // list, 8 adds a draft but removes from the published list, and unlisted types are ignored
        // here.
        switch (event.type) {
            case 7://删除
                // event.article must be non-null here because its id is read.
                articlesAdapter.onArtDelete(article.id);
                ((MDocArticlesActivity) context).setTabText(1, "草稿箱(" + articlesAdapter.getChildCount() + ")");
                break;
            case 8:
            case 11:
                // The new row is built from the avatar and name of the Doc returned by
                // application.getDoc(), which must not be null.
                Doc doc = application.getDoc();
                SysDoc sysDoc = new SysDoc();
                sysDoc.docAvatar = doc.docAvatar;
                sysDoc.docName = doc.docName;
                DocArticleVo docArticleVo = new DocArticleVo();
                docArticleVo.docArticle = article;
                docArticleVo.userDocVO = sysDoc;
                articlesAdapter.onArtAdd(docArticleVo);
                ((MDocArticlesActivity) context).setTabText(1, "草稿箱(" + articlesAdapter.getChildCount() + ")");
                break;

            case 10:
                articlesAdapter.onArtUpdata(article);
                ((MDocArticlesActivity) context).setTabText(1, "草稿箱(" + articlesAdapter.getChildCount() + ")");
                break;
        }
    }

    /**
     * 处理列表event
     */
    private void handleListEvent(ArtEvent event) {
        DocArticle article = event.article;
        // No tab text is set in this method; only the draft paths update the count on tab 1.
        switch (event.type) {
            case 2://删除
            case 8:
                articlesAdapter.onArtDelete(article.id);
                break;
            case 6:
            case 7:
                // The wrapping is the same as in the draft add case: the article paired with the
                // current Doc's avatar and name.
                Doc doc = application.getDoc();
                SysDoc sysDoc = new SysDoc();
                sysDoc.docAvatar = doc.docAvatar;
                sysDoc.docName = doc.docName;
                DocArticleVo docArticleVo = new DocArticleVo();
                docArticleVo.docArticle = article;
                docArticleVo.userDocVO = sysDoc;
                articlesAdapter.onArtAdd(docArticleVo);
                break;

            case 4:
            case 5:
            case 9:
                articlesAdapter.onArtUpdata(article);
                break;
        }
    }

    /**
     * 删除文章
     */
    class OnArtDelete implements MDocArtsAdpter.OnArtDeleteListenr {
        @Override
        public void onDeleteArticle(String articleId) {
            // Tapping delete in a row only opens the confirmation dialog; nothing is removed until
            // the user picks index 2.
            showDeleteDialog(articleId);
        }
    }
}
