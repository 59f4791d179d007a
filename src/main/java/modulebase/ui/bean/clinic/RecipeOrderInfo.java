/*
 * Describes one drug line of a prescription order. It is serializable and mapped by Jackson, which
 * skips unknown JSON properties on read and leaves null fields out on write. Prices are stored as
 * integers and shown by getDrugTotalPrices after dividing by 100. equals and hashCode agree on the
 * same fields, so lines can serve as keys in hashed collections. clone gives a shallow copy.
 */
package modulebase.ui.bean.clinic;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.math.BigDecimal;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RecipeOrderInfo implements Serializable, Cloneable {

    public String id;
    public String orderId;
    public String drugName;
    public String drugId;
    public String drugSpecification;
    public String drugOrigin;
    public BigDecimal amount = new BigDecimal(0);
    public String frequencyCode;
    public String frequencyName;
    public int drugUnitPrice;//药品价格
    public int drugTotalPrice;//总价格
    public String admission;//用法
    public String drugAdmission;
    /**
     * Defaults to zero because equalsRecipeOrder and hashCodeRecipeOrder call methods on dosage
     * without a null check.
     */
    public BigDecimal dosage = new BigDecimal(0);
    public String dosageUnit;
    public String drugUnit;
    public String remarks;
    public int useDays;

    @JsonIgnore
    public String getDrugTotalPrices() {
        // Divides by 100.0 and turns the double into text, e.g. 1250 gives "12.5" and 1200 gives
        // "12.0". JsonIgnore keeps it from being written as a JSON property.
        return drugTotalPrice / 100.0 + "";
    }

    /**
     * Equal when drugId, dosage, drugName, admission and remarks match, with null and empty
     * remarks counted as the same. BigDecimal equality counts scale, so 1.0 and 1.00 differ.
     */
    @JsonIgnore
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RecipeOrderInfo)) {
            return false;
        }
        RecipeOrderInfo orderInfo = (RecipeOrderInfo) obj;
        if (TextUtils.isEmpty(remarks)) {
            return equalsRecipeOrder(orderInfo) && TextUtils.isEmpty(orderInfo.remarks);
        }
        return equalsRecipeOrder(orderInfo) && remarks.equals(orderInfo.remarks);
    }

    private boolean equalsRecipeOrder(RecipeOrderInfo orderInfo) {
        return (TextUtils.equals(drugId, orderInfo.drugId))
                && (dosage.equals(orderInfo.dosage))
                && (TextUtils.equals(drugName, orderInfo.drugName))
                && (TextUtils.equals(admission, orderInfo.admission));
    }

    @JsonIgnore
    @Override
    public int hashCode() {
        // Remarks are appended only when non-empty, matching equals so that null and empty remarks
        // hash alike. E.g. drugId "A", dosage 1.5, drugName "X" and a null admission hash the
        // string "A1.5Xnull".
        return (TextUtils.isEmpty(remarks) ? hashCodeRecipeOrder() : (hashCodeRecipeOrder() + remarks))
                .hashCode();
    }

    private String hashCodeRecipeOrder() {
        return drugId + dosage + drugName + admission;
    }

    @Override
    public Object clone() {
        RecipeOrderInfo recipe = null;
        try {
            // Shallow copy, so both objects share the same BigDecimal instances, which are
            // immutable. If the exception were thrown, null would be returned.
            recipe = (RecipeOrderInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return recipe;
    }
}
