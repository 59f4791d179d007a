/*
 * Group node of a tag list: isGroup always returns true, and the expanded flag and child items are
 * public fields read directly.
 */
package com.list.library.bean;

import java.util.ArrayList;

/**
 * 容器类
 */
public class TagGroupBean extends TagBean {
    public boolean expanded;

    public int level;

    public ArrayList<TagItemBean> items = new ArrayList<>();

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public boolean isGroup() {
        return true;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }
}
