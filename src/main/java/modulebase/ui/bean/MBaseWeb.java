/*
 * Serializable bean passed from the client to a web screen, carrying an id and type, inline HTML
 * or a URL to load, a message, two title fields, and whether to hide the default top bar.
 */
package modulebase.ui.bean;

import java.io.Serializable;

/**
 * client传递到web端的bean
 */
public class MBaseWeb implements Serializable {
    //非通用参数
    //----------------------------------------------------------------
    public String id;

    /**
     * 类型
     */
    public int type;

    /**
     * html内容
     */
    public String htmlCode;

    public String webMsg;

    /**
     * 加载web路径的
     */
    public String url;


    /**
     * 默认加载是否带顶部bar的 false带  true不带
     */
    public boolean isNotBar=false;

    //通用参数
    //----------------------------------------------------------------

    public String title;

    public String webTitle;

}
