/*
 * Event carrying a list position together with its ConsultInfo.
 */
package brirolin.ui.event;

import brirolin.net.res.consult.ConsultInfo;

import modulebase.ui.event.MBaseEvent;

public class ArrangeTimeEvent extends MBaseEvent{

    public int position;
    public ConsultInfo consultInfo;
}
