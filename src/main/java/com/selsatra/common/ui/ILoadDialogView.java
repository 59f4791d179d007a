package com.selsatra.common.ui;

/**
 * 加载Dialog
 */

public interface ILoadDialogView {

}
