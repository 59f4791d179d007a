/*
 * Nurse service item as received from the server, with a getter that formats its price for
 * display.
 */
package com.dalmevex.net.res.index;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import modulebase.utile.other.AmountUtils;

@JsonIgnoreProperties(ignoreUnknown=true)
public class NurseServe implements Serializable{

    public String id; // 服务ID
    public String serveName; // 服务项目
    public String servePrice; // 服务价格
    //  服务图片
    public String serveIconUrl;

    public String serveIntro;
    public String serveContent; // 服务指南
    public String serveTime; // 服务时间

    public String suitedCrowd; // 适宜人群
    public String attention;// 注意事项
    public String serveModuleId; // 服务频道
    public String imageUrl; // 图片
    public int sort; // 排序
    public String hosId;

    /**
     * A null or empty price returns the literal "0" without formatting. Otherwise the text must
     * parse as a long: for example, "1500" becomes formatAmount(1500L), and non-numeric text
     * throws NumberFormatException.
     */
    public String getServePrice() {
        if (TextUtils.isEmpty(servePrice)) {
            return "0";
        }
        return AmountUtils.formatAmount(Long.valueOf(servePrice));
    }


}
