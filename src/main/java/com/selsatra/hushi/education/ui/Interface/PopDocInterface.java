/*
 * Single callback that hands a chosen file item, as a FileBean, to its listener.
 */
package com.selsatra.hushi.education.ui.Interface;

import com.selsatra.hushi.education.data.bean.FileBean;

/**
 * 类的功能描述：文件回调
 */
public interface PopDocInterface {

    void itemDocList(FileBean fileBean);
}
