/*
 * Plain doctor record of display strings, such as price, rating and intro.
 */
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
    public String hosName;
    public String deptName;
    //评分
    public String score;
    //评价数
    public String evaluateCount;
    //简介
    public String intro;
    //咨询价格（元）
    public String consultPrice;
    /**
     * The quantity defaults to "3" and the currency unit to "元" unless they are overwritten.
     */
    public String defaultQuantity = "3";
    public String currencyUnit = "元";
}
