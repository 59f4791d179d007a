/*
 * Request body holding only a user id and a type.
 */
package com.selsatra.favorite.request;

public class MyFavoritesReq {
    private String userId;
    private int type;

    public MyFavoritesReq(String userId,int type){
        this.userId=userId;
        this.type=type;
    }
}
