/*
 * Event reporting that a used order was added, modified or deleted, chosen by type.
 */
package mivolia.ui.event.pre;

import mivolia.net.res.pre.RecipeUsedOrder;

import modulebase.ui.event.MBaseEvent;

public class PreCommonEvent extends MBaseEvent {
    public int type;//0添加，1修改，2删除
    public RecipeUsedOrder usedOrder;
}
