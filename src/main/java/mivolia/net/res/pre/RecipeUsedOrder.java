package mivolia.net.res.pre;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import modulebase.net.req.MBasePageReq;
import modulebase.ui.bean.clinic.RecipeOrderInfo;

/***
 *
 * 常用方
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecipeUsedOrder extends MBasePageReq {
	public String  	id  ;//   String	常用处方ID',
	public String  	docId  ;//   	String	医生id',       //必传
	/**
	 * usedType holds CHINESE or WESTERN, not the WESTERN_RECIPE form used by orders.
	 */
	public String  	usedType  ;//   String	常用处方类型',  //必传 中药处方：CHINESE 西药处方 WESTERN
	public String  	usedName  ;//   String	常用处方名称',
	public String  	usedCode  ;//   String	常用处方编码',
	public String  	dosageForm  ;//   String	常用方剂',
	public List<RecipeOrderInfo>     usedOrderInfoList  ;//  药品详细信息',
  //制作药品名
	//药品：恩替卡韦 珍珠羊肉粉(1/0.5袋)
	public  String   drugNamesData(){
		// Builds the prefix plus comma-joined drug names, e.g. two drugs A and B give "药品：A,B".
		StringBuilder names=new StringBuilder();
		names.append("药品：");
		// A null list still returns the bare prefix "药品：".
		if (usedOrderInfoList==null){
			return  names.toString();
		}
		int  drugNum=  usedOrderInfoList.size();
		for (int  i=0;i<usedOrderInfoList.size();i++){
			// The last name gets no trailing comma.
			if (i==drugNum-1){
				names.append(usedOrderInfoList.get(i).drugName);
			}else {
				names.append(usedOrderInfoList.get(i).drugName);
				names.append(",");
			}
		}
		return   names.toString();
	}
}
