/*
 * Event carrying an int type together with a continuation response and a recipe order.
 */
package mivolia.ui.event.exa;

import mivolia.net.res.contin.ContinuationsRes;
import mivolia.net.res.pre.RecipeOrderVO;

import modulebase.ui.event.MBaseEvent;

public class ConPresDetailsEvent extends MBaseEvent {
    public int type;

    public ContinuationsRes continuations;
    public RecipeOrderVO recipeOrder;
}
