/*
 * Fetches a paged article list. initRequest registers MDocArtsReq as the base request, and callers
 * adjust it through setPublish or the public field. executeRequest then posts it via
 * ApiArt.fetchArticles, records the returned page on the manager and hands the list to the
 * listener.
 */
package dranodor.net.manager.article;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.article.MDocArtsReq;
import dranodor.net.res.article.DocArticleVo;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能:文章
 */

public class ArtsManager extends MBaseAbstractPageManager {

    /**
     * Public, so callers may change any of its fields directly before a send.
     */
    public MDocArtsReq listRequest;

    public ArtsManager(RequestBack callBack) {
        super(callBack);
    }

    @Override
    protected void initRequest() {
        listRequest = new MDocArtsReq();
        setBaseReq(listRequest);
    }

    public void setPublish(boolean isPublish) {
        listRequest.isPublish = isPublish;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiArt.class)
                .fetchArticles(getHeaders(), listRequest).enqueue(
                new MBaseResultListener<MBaseResultObject<DocArticleVo>>(this, listRequest) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<DocArticleVo>> response) {
                        MBaseResultObject base = response.body();
                        // The page info is stored on this manager before the list is returned, so
                        // the paging state is already updated when the list reaches the listener.
                        ArtsManager.this.setPage(base.page);
                        return base.list;
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        return 2010;
                    }

                    @Override
                    public int getFailureCode(int flag, String msg) {
                        return 2011;
                    }
                }
        );
    }
}
