/*
 * Request body for adding a collection entry. Four fields are fixed by the constructor, while
 * status and createTime are filled afterwards by setters; until set, status stays 0 and createTime
 * stays null.
 */
package com.selsatra.favorite.request;

public class MyCollectionReq {
    private String userId;
    private int type;
    private int folderId;
    private String keyword;
    private int status;
    private String createTime;

    public MyCollectionReq(String userId,int type,int folderId,String keyword){
        this.userId=userId;
        this.type=type;
        this.folderId=folderId;
        this.keyword=keyword;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
