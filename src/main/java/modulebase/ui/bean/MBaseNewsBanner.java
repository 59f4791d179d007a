/*
 * Plain holder for a news banner's title and tag name.
 */
package modulebase.ui.bean;

/**
 * 新闻MBaseNewsBanner
 */

public class MBaseNewsBanner {

    public String title;
    public String tagName;
}
