/*
 * Consumable item with a name, unit, price and quantity, and a getter that formats the price.
 */
package com.dalmevex.net.res.order;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import modulebase.net.res.MBaseResult;
import modulebase.utile.other.AmountUtils;

@JsonIgnoreProperties(ignoreUnknown=true)
public class ConsumableRes extends MBaseResult{
    public String id;
    public String consumableName;
    public String consumablePrice; // 消耗品价格
    public String consumableUnit; // 单位名称
    public String consumableNum; // 消耗品数量
    public String hosId;
    /**
     * Defaults to 1 when the JSON has no count property, and it is kept separate from the
     * consumableNum text.
     */
    public int count=1;

    /**
     * A null or empty price returns "0", and otherwise the text is parsed as a long before
     * formatting.
     */
    public String getConsumablePrice() {
        if (TextUtils.isEmpty(consumablePrice)) {
            return "0";
        }
        return AmountUtils.formatAmount(Long.valueOf(consumablePrice));
    }
}
