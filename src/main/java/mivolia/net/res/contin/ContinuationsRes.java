/*
 * Adds attachments and a historical prescription to a continuation record, and derives drug IDs
 * and patient display fields from that history when it is present.
 */
package mivolia.net.res.contin;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.loading.AttaRes;
import modulebase.ui.bean.clinic.RecipeOrderInfo;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ContinuationsRes extends ContinuationBean {
    public List<AttaRes>    attaList;//附件
    public   PrescriptionsHosRes   historyRecipeOrder;// object 历史处方单     ,

    /**
     * Collects each history drug's id in list order, and returns an empty list rather than null
     * when the history or its drug list is absent.
     */
    public ArrayList<String> drugIds(){
        ArrayList<String> drugIds=new ArrayList<>();
        if (historyRecipeOrder!=null&&historyRecipeOrder.drugList!=null){
            for (RecipeOrderInfo recipeOrderInfo:   historyRecipeOrder.drugList){
                drugIds.add(recipeOrderInfo.id);
            }
        }
        return drugIds;
    }
    //回显
    @JsonIgnore
    public String getContinPatName(){
        // The history's patient fields win whenever the history exists, even if those fields are
        // null.
        if (historyRecipeOrder!=null){
            return  historyRecipeOrder.compatName;
        }
        return commpatName;
    }
    @JsonIgnore
    public String getContinPatGender(){
        if (historyRecipeOrder!=null){
            return  historyRecipeOrder.compatGender;
        }
        return commpatGender;
    }
    @JsonIgnore
    public String getContinPatAge(){
        if (historyRecipeOrder!=null){
            return  historyRecipeOrder.compatAge;
        }
        // Adding an empty string turns the int into text, so an unset age shows as "0".
        return commpatAge+"";
    }
}
