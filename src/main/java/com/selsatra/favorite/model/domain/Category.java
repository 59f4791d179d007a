/*
 * A favorites folder holding an id and a name, read only through getters.
 */
package com.selsatra.favorite.model.domain;

/**
 * A favorites folder.
 */
public class Category {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Gives the name, or null if it was never set.
     */
    @Override
    public String toString() {
        return name;
    }
}
