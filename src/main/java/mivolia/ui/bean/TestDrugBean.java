/*
 * Serializable plain holder of one drug's name, usage, unit amount, pharmaceutical unit and count.
 */
package mivolia.ui.bean;

import java.io.Serializable;

public class TestDrugBean implements Serializable {

    public String drugName;
    public String drugUsage;
    public String drugUnitAmount;
    public String drugPharmaceuticalUnit;
    public int drugNumber;
}
