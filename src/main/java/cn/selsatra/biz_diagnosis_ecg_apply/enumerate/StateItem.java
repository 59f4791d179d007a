package cn.selsatra.biz_diagnosis_ecg_apply.enumerate;

/**
 * Filter states, each pairing a display label with the numeric state code returned by getState.
 */
public enum StateItem {
    ALL("全部", 0), PENDING_DIAGNOSIS("待诊断", 2), HAS_DIAGNOSISED("已诊断", 3);

    String popName;
    int state;

    StateItem(String popName, int state) {
        this.popName = popName;
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public String getPopName() {
        return popName;
    }
}
