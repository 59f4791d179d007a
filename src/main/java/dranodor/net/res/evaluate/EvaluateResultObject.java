/*
 * Generic result that adds the reviewed doctor in userDoc to whatever MBaseResultObject carries.
 */
package dranodor.net.res.evaluate;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.user.Doc;

/**
 * 评价列表的返回：列表之外带被评价的医生
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EvaluateResultObject<T> extends MBaseResultObject<T> {
    public Doc userDoc;
}
