/*
 * One result row; MedicalDetailsChildAdapter reads trend to pick the arrow and the colour.
 */
package mpat.ui.bean;

import com.list.library.bean.TagItemBean;

public class HealthItem extends TagItemBean {
    public String projectName;
    public String result;

    public String referenceValue;
    //结果标识 2: 偏高, 3: 偏低
    public int trend;
    public String valueText;

    public String description;
}
