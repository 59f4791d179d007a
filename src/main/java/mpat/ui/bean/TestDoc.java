package mpat.ui.bean;

public class TestDoc {
    public String price;
    public String docId;
    public String avatar;
    public String docName;
    public String docTitle;
    public String department;
    public String hospital;
    public String skill;
    /**
     * String defaults that apply unless overwritten: quantity "3", unit "元".
     */
    public String defaultQuantity = "3";
    public String currencyUnit = "元";
}
