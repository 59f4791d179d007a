package cn.selsatra.biz_diagnosis_ecg_apply.enumerate;

/**
 * Menu entries for a diagnosis detail screen, each carrying its display label.
 */
public enum DetailsMenuItem {

    DIAGNOSIS_CALCEL("取消诊断"), DIAGNOSIS_TRACKING("诊断跟踪");

    String popName;

    DetailsMenuItem(String popName) {

        this.popName = popName;
    }

    public String getPopName() {
        return popName;
    }
}
