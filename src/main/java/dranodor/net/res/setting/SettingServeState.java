/*
 * State of one service from JSON: its enabled flag, its price as text and its do-not-disturb flag,
 * keyed by moduleId.
 */
package dranodor.net.res.setting;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 一项服务的开通状态
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SettingServeState implements Serializable {
    public String id;
    public String moduleId;
    //是否启用
    public boolean isUsed;
    //服务价格
    public String servePrice;
    //免打扰是否启用
    public boolean isSilentUsed;
}
