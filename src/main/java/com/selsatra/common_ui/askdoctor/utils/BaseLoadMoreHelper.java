/*
 * Loads a paged list one page at a time and keeps the view's progress, data, load-more and empty
 * states in step. refresh() requests initialPage and replaces items, while loadMore() requests
 * nextPage and appends to items. Each request unsubscribes the previous one, fetches on an IO
 * thread and handles results on the main thread. nextPage advances only when a page completes, so
 * a failed page is requested again by the next loadMore().
 */
package com.selsatra.common_ui.askdoctor.utils;

import com.selsatra.common.ui.IEmptyView;
import com.selsatra.common.ui.ILoadProgressView;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model.base.response.HttpRespException;
import com.selsatra.model.base.response.ResultCodeHelper;
import com.selsatra.model.base.utils.ApiErrorMsgHelper;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 带页码的分页加载工具
 */
public abstract class BaseLoadMoreHelper<T> {

    private int initialPage = 1;
    /**
     * After each completed page this becomes that page plus one; for example, completing page 1
     * sets it to 2.
     */
    int nextPage = initialPage;
    int pageSize = 10;

    boolean hasMore;

    /** 加载进度视图 */
    ILoadProgressView<T> progressView;
    /** 空视图 */
    IEmptyView emptyView;

    public BaseLoadMoreHelper(ILoadProgressView<T> progressView, IEmptyView emptyView, int initialPage) {
        this(progressView, emptyView, initialPage, 10);
    }

    public BaseLoadMoreHelper(ILoadProgressView<T> progressView, IEmptyView emptyView) {
        this(progressView, emptyView, 1);
    }

    public BaseLoadMoreHelper(ILoadProgressView<T> progressView, IEmptyView emptyView, int initialPage, int pageSize) {
        this.progressView = progressView;
        this.emptyView = emptyView;
        // Negative values fall back to page 1 and page size 10; zero is kept as given.
        this.initialPage = initialPage < 0 ? 1 : initialPage;
        this.nextPage = this.initialPage;
        this.pageSize = pageSize < 0 ? 10 : pageSize;
    }


    List<T> items;

    public void refresh() {
        loadPage(initialPage);
    }

    public void loadMore() {
        loadPage(nextPage);
    }

    Subscription subscription;

    private void loadPage(final int page) {
        // Only a request for the initial page shows the refreshing indicator; later pages pass
        // false.
        progressView.showRefreshing(page == initialPage);

        // Unsubscribing first drops the results of an older request, such as a loadMore still
        // running when refresh is called.
        if (subscription != null) {
            subscription.unsubscribe();
        }

        subscription = fetchPage(page, pageSize)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Collection<T>>() {
                    @Override
                    public void onCompleted() {
                        nextPage = page + 1;

                        progressView.showRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressView.showMsg(ApiErrorMsgHelper.getMsg(e));

                        progressView.showRefreshing(false);
                        // The second argument is true when no items are loaded yet, which lets the
                        // view tell a first-load failure from a failed later page.
                        progressView.showLoadError(e, !CollectionVerify.isNotEmpty(items));

                        // 空视图状态：3 网络错误，4 其他异常
                        if (e instanceof ConnectException
                                || e instanceof SocketTimeoutException
                                || (e instanceof HttpRespException && ResultCodeHelper.isNetworkError((HttpRespException) e))) {
                            updateEmptyState((short) 3);
                        } else {
                            updateEmptyState((short) 4);
                        }
                    }

                    @Override
                    public void onNext(Collection<T> data) {
                        handleData(data);
                    }

                    public void handleData(Collection<T> data) {
                        // The initial page replaces items with the emitted list itself, cast and
                        // not copied; later non-empty pages are appended to that list.
                        if (page == initialPage) {
                            items = (List<T>) data;
                        } else {
                            if (CollectionVerify.isNotEmpty(data)) {
                                items.addAll(data);
                            }
                        }

                        // With pageSize 10, a page of 10 items sets hasMore to true and a page of
                        // 7 sets it to false; an empty or null page always gives false.
                        hasMore = CollectionVerify.isNotEmpty(data) && data.size() >= pageSize;

                        progressView.showData(items, hasMore);

                        updateEmptyState((short) 1);
                    }
                });
    }

    void updateEmptyState(short state) {
        if (CollectionVerify.isNotEmpty(items)) {
            emptyView.hideEmpty();
        } else {
            emptyView.showEmpty(state);
        }
    }


    protected abstract Observable<? extends Collection<T>> fetchPage(int page, int pageSize);

    /**
     * Creates and keeps an empty list when nothing has loaded yet, so callers never receive null.
     */
    public List<T> getItems() {
        if (items == null) {
            items = new ArrayList<T>();
        }
        return items;
    }

    public void cancel() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

}
