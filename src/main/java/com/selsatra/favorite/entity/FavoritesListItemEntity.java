/*
 * Holds one favorites list item as write-only state: every field is assigned through its setter,
 * and no getter or other read of any field appears here. Until set, the strings stay null, enabled
 * and checked stay false, and type stays 0.
 */
package com.selsatra.favorite.entity;

public class FavoritesListItemEntity {

   private String id;
    private String title;
    private String content;
    private String remark;
    private String date;
    private String cover;
    private String author;
    private boolean enabled;
    private boolean checked;
    private int type;
    private String sex;

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

}
