/*
 * Leaf tag node whose getLevel returns its public level field.
 */
package com.list.library.bean;

/**
 * item子类
 */
public class TagItemBean extends TagBean {
    public int level;
    public int position;

    @Override
    public int getLevel() {
        return level;
    }
}
