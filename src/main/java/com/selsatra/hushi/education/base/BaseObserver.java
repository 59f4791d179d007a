package com.selsatra.hushi.education.base;

import java.io.IOException;

import rx.Subscriber;

/**
 * Hands a room-server reply to onSuccess when its error information says no error (errno 1, or
 * none given with code 0), else to onDataCode; network failures show the screen's network error,
 * other failures its unknown error.
 */
public abstract class BaseObserver<T extends BaseResponse> extends Subscriber<T> {

    private final BaseUiInterface uiInterface;

    public BaseObserver(BaseUiInterface uiInterface) {
        this.uiInterface = uiInterface;
    }

    public abstract void onSuccess(T response);

    public abstract void onDataCode(T response);

    @Override
    public void onNext(T response) {
        BaseResponse.ErrorInfoBean info = response.getError_info();
        boolean ok = info == null ? response.getCode() == 0 : info.getErrno() == 1;
        if (ok) {
            onSuccess(response);
        } else {
            onDataCode(response);
        }
    }

    @Override
    public void onCompleted() {
        if (uiInterface != null) {
            uiInterface.dismissLoadingDialog();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (uiInterface == null) {
            return;
        }
        uiInterface.dismissLoadingDialog();
        if (throwable instanceof IOException) {
            uiInterface.showNetworkException();
        } else {
            uiInterface.showUnknownException();
        }
    }
}
