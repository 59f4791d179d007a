/*
 * An examination type whose child items are filled in by code rather than from JSON, with a helper
 * that joins the child names.
 */
package mivolia.net.res.exa;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 检查检验类型及其项目。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExaminationsRes implements Serializable {
	public String   hosId  ;//  机构ID
	public String   id  ;//string 类型id',
	public String   inspectTypeName  ;//string  检验项目名',
	public String    type  ;//   检验类型（检查检验）',
	/**
	 * Starts as an empty list, and Jackson leaves it untouched.
	 */
	@JsonIgnore
	public List<ExaminationsChildRes> childResList =new ArrayList<>();
   @JsonIgnore
	public String  getStrExaChild(){
		StringBuilder   serviceIds=new StringBuilder();
	   for (ExaminationsChildRes childRes:childResList) {
		   // Every name except the last gets a trailing comma, so A, B, C gives "A,B,C" and an
		   // empty list gives "".
		   if (childRes==childResList.get(childResList.size()-1)) {
			   serviceIds.append(childRes.inspectName);
		   }else {
			   serviceIds.append(childRes.inspectName);
			   serviceIds.append(",");
		   }
	   }
	   return serviceIds.toString();
   }
}
