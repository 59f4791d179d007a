package brirolin.net.req;

import java.util.ArrayList;

import modulebase.net.req.MBasePageReq;

/**
 * 咨询列表：按咨询类型、状态、科室或精选查询
 */
public class ConsultsReq extends MBasePageReq {
    public String service = "smarthos.consult.my.list.page";
    public ArrayList<String> statusList;
    public ArrayList<String> consultTypeList;
    public Boolean openRecipeFlag;
    public String deptId;
    public Boolean isChoice;
}
