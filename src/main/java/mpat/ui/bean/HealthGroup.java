/*
 * Group header row with its display title and tag flag.
 */
package mpat.ui.bean;

import com.list.library.bean.TagGroupBean;

public class HealthGroup extends TagGroupBean {
    public String title;
    public boolean showTag;
}
