/*
 * Work-list state filters, each with a display label and an integer state code; declaration order
 * matters because EcgDiagnosisMainActivity builds one tab per value from values().
 */
package com.selsatra.biz_diagnosis_ecg.enumerate;

public enum StateItem {
    ALL("全部",1),
    PENDING_WRITE("待书写",4),
    PENDING_AUDIT("待审核",5),
    PENDING_WRITE_AND_AUDIT("书写+审核",6),
    COMPLETE("已完成",7);

    String popName;
    int state;

    StateItem(String popName,int state)
    {
        this.popName=popName;
        this.state=state;
    }
    public int getState()
    {
        return this.state;
    }
    public String getPopName()
    {
        return this.popName;
    }

}
