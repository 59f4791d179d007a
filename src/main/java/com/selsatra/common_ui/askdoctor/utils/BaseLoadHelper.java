/*
 * Loads a single value from a subclass-supplied Observable and drives a progress view and an empty
 * view from the outcome. load() turns the refreshing indicator on, runs fetchData on an IO thread
 * and delivers callbacks on the main thread. An emitted value is stored in data and shown.
 * Completion or an error turns the indicator off. Errors also show a message and choose empty-view
 * state 3 or 4. cancel() unsubscribes the subscription from the latest load().
 */
package com.selsatra.common_ui.askdoctor.utils;

import com.selsatra.common.ui.IEmptyView;
import com.selsatra.common.ui.IView;
import com.selsatra.model.base.response.HttpRespException;
import com.selsatra.model.base.response.ResultCodeHelper;
import com.selsatra.model.base.utils.ApiErrorMsgHelper;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 单个数据的加载工具
 */
public abstract class BaseLoadHelper<T> {


    /** 加载进度视图 */
    IView view;
    /** 空视图 */
    IEmptyView emptyView;

    public BaseLoadHelper(IView view, IEmptyView emptyView) {
        this.view = view;
        this.emptyView = emptyView;
    }

    T data;

    Subscription subscription;

    public void load() {
        view.showRefreshing(true);

        subscription = fetchData().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                        view.showRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMsg(ApiErrorMsgHelper.getMsg(e));

                        view.showRefreshing(false);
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
                    public void onNext(T result) {
                        data = result;

                        view.showData(data);

                        // State 1 is passed after a value arrives; since data was just set, the
                        // empty view only appears if the emitted value itself was null.
                        updateEmptyState((short) 1);
                    }
                });

    }

    /**
     * The state argument is used only when data is null, so an error after an earlier successful
     * load hides the empty view and leaves the old data shown.
     */
    void updateEmptyState(short state) {
        if (data != null) {
            emptyView.hideEmpty();
        } else {
            emptyView.showEmpty(state);
        }
    }


    protected abstract Observable<T> fetchData();

    public void cancel() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }


}
