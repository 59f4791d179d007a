/*
 * Event subclass of MBaseEvent that adds no fields of its own.
 */
package dranodor.ui.bean;

import modulebase.ui.event.MBaseEvent;

public class ConsultEvent extends MBaseEvent {
}
