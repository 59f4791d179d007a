/*
 * MBaseEvent subclass carrying a message count that defaults to zero.
 */
package modulebase.ui.event;

public class MsgNewEvent extends MBaseEvent {
    public int count = 0;
}
