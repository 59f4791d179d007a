/*
 * Holds a type fixed at construction, a name, and a list of items. compareTo orders by type alone,
 * so sorting puts groups in ascending type order, and groups with equal types compare as equal
 * whatever their names.
 */
package com.selsatra.biz_login.model.domain;

import android.support.annotation.NonNull;

import com.selsatra.biz_login.model.constants.ServiceGroupType;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of services on the hub (mine, data sharing, public, remote medicine, applications). Groups sort by
 * their type.
 */
public class ServiceGroup implements Comparable<ServiceGroup> {

    private final int type;
    private String name;
    private List<ServiceItemInfo> items = new ArrayList<>();

    public ServiceGroup(@ServiceGroupType int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ServiceItemInfo> getItems() {
        return items;
    }

    public void setItems(List<ServiceItemInfo> items) {
        // Null becomes an empty list, so add never meets null; a non-null list is kept as given,
        // not copied.
        this.items = items == null ? new ArrayList<ServiceItemInfo>() : items;
    }

    public void add(ServiceItemInfo item) {
        items.add(item);
    }

    @Override
    public int compareTo(@NonNull ServiceGroup other) {
        // Integer.compare avoids the overflow that subtracting two types could cause.
        return Integer.compare(type, other.type);
    }
}
