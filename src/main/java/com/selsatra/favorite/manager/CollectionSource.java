/*
 * Maps each manager request onto one ICollectionHttpService method. The two add requests first
 * build a request body, while the fetch and delete requests pass their parameters straight through
 * as query values. requestFavorites and requestDeleteCollection have package access only, which
 * still lets CollectionManager in the same package call them.
 */
package com.selsatra.favorite.manager;

import com.selsatra.favorite.ICollectionHttpService;
import com.selsatra.favorite.request.MyCollectionReq;
import com.selsatra.favorite.request.MyFavoritesReq;
import com.selsatra.favorite.response.MyCollectionBean;
import com.selsatra.favorite.response.MyFavoritesBean;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.response.base.ApiResult;
import com.selsatra.model.base.utils.DateFormats;

import rx.Observable;

/**
 * Builds request bodies and calls the HTTP service, which is fetched through Factory.create() on
 * every call rather than being held.
 */
public class CollectionSource{

    Observable<ApiPageListResult<MyFavoritesBean>> requestFavorites(String userId, String keyword,String type, Integer page, String mobileType){
        return ICollectionHttpService.Factory.create().getCatalogs(userId, keyword,type, page, mobileType);
    }

    public Observable<ApiResult> requestAddFolder(String userId,int type){
        // The folder body carries only the user id and the type.
        MyFavoritesReq req = new MyFavoritesReq(userId,type);
        return ICollectionHttpService.Factory.create().addCatalog(req);
    }

    public Observable<ApiPageListResult<MyCollectionBean>> requestCollections(String userId){
        return ICollectionHttpService.Factory.create().getCollection(userId);
    }

    /**
     * status is not a constructor argument of MyCollectionReq: it is set afterwards, like the
     * create time.
     */
    public Observable<ApiResult> requestAddCollection(String userId,int type,int status,int folderId,String keyword){
        // The constructor takes userId, type, folderId and keyword in that order, which differs
        // from this method's parameter order, so the arguments must be kept aligned here.
        MyCollectionReq req = new MyCollectionReq(userId,type,folderId,keyword);
        req.setStatus(status);
        // The create time comes from the device clock at the moment the body is built, formatted
        // as a full date-time string, so it reflects client time.
        req.setCreateTime(DateFormats.getTimeStr(System.currentTimeMillis(), DateFormats.FULL_DATE_TIME_FORMAT));
        return ICollectionHttpService.Factory.create().addCollection(req);
    }

    Observable<ApiResult> requestDeleteCollection(String id){
        return ICollectionHttpService.Factory.create().deleteCollection(id);
    }
}
