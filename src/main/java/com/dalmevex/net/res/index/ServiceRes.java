/*
 * Response for the service list. list holds the service items and obj holds the doctor's fee
 * settings, and ServicesManager returns the whole object.
 */
package com.dalmevex.net.res.index;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

import modulebase.net.res.MBaseResult;
import modulebase.utile.other.AmountUtils;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ServiceRes extends MBaseResult{
    public List<NurseServe> list;
    public DocInfo obj;

    public class DocInfo implements Serializable {
        public String id;
        public String docId; // 医生ID
        public String hourFee; // 每小时服务费用

        /**
         * Follows the same rule as the other price getters: a null or empty value gives "0", and
         * anything else is parsed as a long and formatted.
         */
        public String getHourFee() {
            if (TextUtils.isEmpty(hourFee)) {
                return "0";
            }
            return AmountUtils.formatAmount(Long.valueOf(hourFee));
        }
    }
}
