/*
 * Serializable event carrying an int type with a list of recipe order items, one drug result and
 * one drug usage result.
 */
package mivolia.ui.event.pre;

import java.io.Serializable;
import java.util.List;

import mivolia.net.res.pre.drug.DrugsRes;
import mivolia.net.res.pre.drug.DurgUsageRes;

import modulebase.ui.bean.clinic.RecipeOrderInfo;
import modulebase.ui.event.MBaseEvent;

public class PreDrugEvent extends MBaseEvent implements Serializable {

    public int type;
    public List<RecipeOrderInfo> drugsResList;
    public DrugsRes drugsRes;
    public DurgUsageRes durgUsageRes;

}
