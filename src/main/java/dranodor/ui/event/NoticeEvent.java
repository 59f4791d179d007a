package dranodor.ui.event;

import modulebase.ui.event.MBaseEvent;

/**
 * event
 */

public class NoticeEvent extends MBaseEvent {
}
