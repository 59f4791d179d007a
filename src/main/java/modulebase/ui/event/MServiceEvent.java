/*
 * MBaseEvent subclass whose only payload is an integer service type.
 */
package modulebase.ui.event;

/***
 * 服务事件
 */
public class MServiceEvent extends MBaseEvent {
    public int serviceType;
}
