/*
 * Event subclass of MBaseEvent whose only added data is the evaluateType integer.
 */
package dranodor.ui.event;

import modulebase.ui.event.MBaseEvent;

public class PushEvaluateEvent extends MBaseEvent {
    /**
     * 评估推送
     */
    public int evaluateType;
}
