/*
 * Event carrying an int type and a list of refusal ids that starts empty.
 */
package mivolia.ui.event.exa;

import java.util.ArrayList;
import java.util.List;

import modulebase.ui.event.MBaseEvent;

public class RefuseEvent extends MBaseEvent {
    public int type;

    public List<Integer> refuseIds = new ArrayList<>();
}
