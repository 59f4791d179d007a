/*
 * Contract for screens that show and dismiss a loading dialog and report network, data or unknown
 * errors.
 */
package com.selsatra.hushi.education.base;

import android.app.Dialog;

public interface BaseUiInterface {

    Dialog showLoadingDialog();

    void dismissLoadingDialog();

    void showNetworkException();

    void showDataException(String msg);

    void showUnknownException();
}
