/*
 * Turns raw collection and favorites requests from one shared CollectionSource, created in the
 * constructor, into error-checked streams. Each method forwards its arguments unchanged and
 * composes the result with ApiPageListErrorTrans for list calls or ApiErrorTrans for boolean
 * calls. Each transformer is given a fixed failure message of its own. Callers therefore see lists
 * or booleans rather than raw API results.
 */
package com.selsatra.favorite.manager;

import com.selsatra.favorite.response.MyCollectionBean;
import com.selsatra.favorite.response.MyFavoritesBean;
import com.selsatra.model.base.response.base.trans.ApiErrorTrans;
import com.selsatra.model.base.response.base.trans.ApiPageListErrorTrans;

import java.util.List;

import rx.Observable;

public class CollectionManager{

    CollectionSource source;

    public CollectionManager(){
        source = new CollectionSource();
    }

    /**
     * page is a boxed Integer and is passed through as is, so a null page reaches the HTTP service
     * unchanged.
     */
    public Observable<List<MyFavoritesBean>> fetchFavorites(String userId, String keyword,String type, Integer page, String mobileType){
        return source.requestFavorites(userId, keyword,type, page, mobileType).compose(new ApiPageListErrorTrans<>("获取我的收藏夹列表失败"));
    }

    public Observable<Boolean> addFolder(String userId, int type){
        return source.requestAddFolder(userId, type).compose(new ApiErrorTrans("添加收藏夹失败"));
    }
    public Observable<List<MyCollectionBean>> fetchCollections(String userId){
        return source.requestCollections(userId).compose(new ApiPageListErrorTrans<MyCollectionBean>("获取我的收藏列表失败"));
    }

    public Observable<Boolean> addCollection(String userId,int type,int status,int folderId,String keyword){
        return source.requestAddCollection(userId,type,status,folderId,keyword).compose(new ApiErrorTrans("添加收藏失败"));
    }

    public Observable<Boolean> deleteCollection(String id){
        return source.requestDeleteCollection(id).compose(new ApiErrorTrans("删除我的收藏失败"));
    }

}
