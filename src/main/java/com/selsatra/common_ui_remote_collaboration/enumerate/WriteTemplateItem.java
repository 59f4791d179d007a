/*
 * Lists the two template kinds, pairing each display label with a numeric type code: 1 for public,
 * 2 for personal.
 */
package com.selsatra.common_ui_remote_collaboration.enumerate;

public enum WriteTemplateItem {

    PUBLIC_TEMPLATE("公共模板", 1),    //公共模板
    PERSONAL_TEMPLATE("个人模板", 2);     //个人模板


    String popName;//显示名称
    int type;//模板类型 1：公共模板 2：个人模板

    WriteTemplateItem(String popName, int type) {
        this.popName = popName;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getPopName() {
        return popName;
    }
}
