/*
 * Turns a list of data objects into tree rows by reflection. Each row gets a new instance of the
 * row class, then its parent, then its datum. The row class is either the one passed in, or, when
 * that is null, the class named by the datum's TreeDataType annotation. createItems is the
 * annotation-only form.
 */
package com.selsatra.hushi.education.ui.room.recyclerview;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the member tree's rows from data: each datum gets a row of the given class, or of the
 * class its type names with {@link TreeDataType}.
 */
public class ItemHelperFactory {

    public static List<TreeItem> createTreeItemList(List<?> data, Class<? extends TreeItem> iClass, TreeItemGroup parent) {
        List<TreeItem> items = new ArrayList<>();
        // A null list gives an empty, modifiable list, not null.
        if (data == null) {
            return items;
        }
        for (Object datum : data) {
            Class<? extends TreeItem> type = iClass;
            if (type == null) {
                TreeDataType annotation = datum.getClass().getAnnotation(TreeDataType.class);
                if (annotation == null) {
                    // In annotation mode, data without the annotation are skipped silently, so the
                    // result can be shorter than the input.
                    continue;
                }
                type = annotation.iClass();
            }
            try {
                @SuppressWarnings("unchecked")
                TreeItem<Object> item = (TreeItem<Object>) type.getDeclaredConstructor().newInstance();
                // The parent is set before the data, so a row has its parent by the time setData
                // runs.
                item.setParentItem(parent);
                item.setData(datum);
                items.add(item);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return items;
    }

    /**
     * Passes a null class, so every datum must carry TreeDataType to produce a row.
     */
    public static List<TreeItem> createItems(List<?> data, TreeItemGroup parent) {
        return createTreeItemList(data, null, parent);
    }
}
