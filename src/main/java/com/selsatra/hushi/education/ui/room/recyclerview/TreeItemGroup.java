package com.selsatra.hushi.education.ui.room.recyclerview;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the member tree with rows under it, shown while it is expanded.
 */
public abstract class TreeItemGroup<D> extends TreeItem<D> {

    private boolean expand;
    private List<TreeItem> child = new ArrayList<>();

    /** The rows under this one, made from its data. */
    protected abstract List<TreeItem> initChildList(D data);

    @Override
    public void setData(D data) {
        super.setData(data);
        child = initChildList(data);
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public List<TreeItem> getChild() {
        return child;
    }
}
