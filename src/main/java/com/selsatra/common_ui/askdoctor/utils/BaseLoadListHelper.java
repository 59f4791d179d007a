/*
 * Loads an unpaged list each time load() is called and reflects the outcome in a progress view and
 * an empty view. fetchData runs on an IO thread and results arrive on the main thread. Each
 * emitted collection replaces items entirely and is shown as having no further pages. Completion
 * or an error hides the refreshing indicator. Errors also show a message and choose empty-view
 * state 3 for connection, timeout or network-type HTTP failures, and 4 otherwise.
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
import java.util.Collection;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 不带页码的列表加载工具
 */
public abstract class BaseLoadListHelper<T> {




    /** 加载进度视图 */
    ILoadProgressView<T> progressView;
    /** 空视图 */
    IEmptyView emptyView;

    public BaseLoadListHelper(ILoadProgressView<T> progressView, IEmptyView emptyView) {
        this.progressView = progressView;
        this.emptyView = emptyView;
    }

    List<T> items;

    Subscription subscription;

    public void load() {
        progressView.showRefreshing(true);

        subscription = fetchData().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Collection<T>>() {
                    @Override
                    public void onCompleted() {
                        progressView.showRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressView.showMsg(ApiErrorMsgHelper.getMsg(e));

                        progressView.showRefreshing(false);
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
                        // The emitted collection is cast, not copied, so fetchData has to emit a
                        // List, and items then refers to that same list.
                        items = (List<T>) data;

                        // False tells the view there is nothing more to load, since this helper
                        // never requests further pages.
                        progressView.showData(items, false);

                        updateEmptyState((short) 1);
                    }
                });

    }

    /**
     * A null or empty items list shows the empty view with the given state. A successful load of
     * zero items therefore shows state 1, while an error after a non-empty load keeps the list and
     * hides the empty view.
     */
    void updateEmptyState(short state) {
        if (CollectionVerify.isNotEmpty(items)) {
            emptyView.hideEmpty();
        } else {
            emptyView.showEmpty(state);
        }
    }
    protected abstract Observable<? extends Collection<T>> fetchData();

}
