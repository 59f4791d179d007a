/*
 * Template kinds for report writing, pairing a display label with type code 1 (public) or 2
 * (personal).
 */
package com.selsatra.biz_ultrasonic_consultation.enumerate;

public enum WriteTemplateItem {
    PUBLIC_TEMPLATE("公共模板",1),
    PERSONAL_TEMPLATE("个人模板",2);
    int type;
    String popName;
    WriteTemplateItem(String name, int type) {
        this.popName = name;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getPopName() {
        return popName;
    }
}
