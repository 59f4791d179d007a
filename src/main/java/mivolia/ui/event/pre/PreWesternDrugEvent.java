/*
 * Event carrying an int type, a text content and one recipe order item.
 */
package mivolia.ui.event.pre;

import modulebase.ui.bean.clinic.RecipeOrderInfo;
import modulebase.ui.event.MBaseEvent;

public class PreWesternDrugEvent extends MBaseEvent {

    public int type;
    public String content;
    public RecipeOrderInfo recipeOrder;

}
