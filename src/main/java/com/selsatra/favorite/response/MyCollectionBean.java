/*
 * Response item that exposes only its integer id.
 */
package com.selsatra.favorite.response;

public class MyCollectionBean {

    private int id;

    public int getId() {
        return id;
    }

}
