package maccount.ui.event;

import modulebase.ui.event.MBaseEvent;

/**
 * 医生信息更新
 */

public class DocIndoEvent extends MBaseEvent {
}
