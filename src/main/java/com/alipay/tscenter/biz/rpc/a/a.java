/*
 * Declares one method with no arguments that returns a String and carries an operation-type
 * annotation.
 */
package com.alipay.tscenter.biz.rpc.a;

import com.alipay.mobile.framework.service.annotation.OperationType;

public interface a {
    @OperationType("alipay.security.errorLog.collect")
    String a();
}
