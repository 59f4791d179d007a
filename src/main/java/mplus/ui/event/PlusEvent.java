/*
 * Event carrying a type code, a plus request and a text value.
 */
package mplus.ui.event;

import modulebase.ui.event.MBaseEvent;

import mplus.net.res.plus.AppOutpatDTO;

public class PlusEvent extends MBaseEvent {
    public int eventType;
    public AppOutpatDTO plus;
    public String text;
}
