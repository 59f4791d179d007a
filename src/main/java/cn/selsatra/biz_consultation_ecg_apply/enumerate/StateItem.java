/*
 * Pairs a display label with an integer state code; the codes are not sequential, and the pending
 * entry's 21 is one of the states the details activity checks.
 */
package cn.selsatra.biz_consultation_ecg_apply.enumerate;

public enum StateItem {
  ALL("全部", 0),
  PENDING_CONSULTATION("待处理", 21),
  HAS_CONSULTATION("已会诊", 3);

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
