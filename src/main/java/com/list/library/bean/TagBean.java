package com.list.library.bean;

import java.io.Serializable;

/**
 * Entry of a tagged list: a group (a tag that can be expanded) or an item of one, with its level.
 */
public abstract class TagBean implements Serializable {
    /** Text of the tag. */
    public String tagName;

    public abstract int getLevel();

    public String getTagName() {
        return tagName;
    }

    public boolean isGroup() {
        return false;
    }

    public boolean isExpanded() {
        return false;
    }

    /** Groups show as tags (headers). */
    public boolean isTag() {
        return isGroup();
    }
}
