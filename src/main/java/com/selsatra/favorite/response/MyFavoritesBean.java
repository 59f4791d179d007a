/*
 * Response item whose pages and count have getters only and whose name has a setter only.
 */
package com.selsatra.favorite.response;

public class MyFavoritesBean {
    private String name;
    private int pages;
    private int count;

    public void setName(String name) {
        this.name = name;
    }

    public int getPages() {
        return pages;
    }

    public int getCount() {
        return count;
    }

    /**
     * Returns the name field itself, so the result is null when no name was set.
     */
    @Override
    public String toString() {
        return name;
    }
}
