/*
 * Sends album delete or modify requests. initRequest creates a new update request. deletePhoto,
 * deletePhotos or modifyPhoto then fills it and sets its service name, and executeRequest posts it
 * through ApiPhotos.updatePhotos. The listener returns the response's obj and picks the success
 * code from the service name, so callers can tell which action finished.
 */
package dranodor.net.manager.photos;

import com.jalvalio.net.common.RequestBack;

import java.util.ArrayList;
import java.util.List;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.photos.MDocPhotoUpdateReq;
import dranodor.net.req.photos.PhotoDeleteBean;
import dranodor.net.res.photos.MDocPhotosRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能描述：医生相册操作
 */

public class MDocPhotosUpdateManager extends MBaseAbstractManager {
    private MDocPhotoUpdateReq updateReq;

    public MDocPhotosUpdateManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        updateReq = new MDocPhotoUpdateReq();
        setBaseReq(updateReq);
    }

    /**
     * Wraps one id in a list. For example, deletePhoto("a") sends an albumList holding a single
     * bean whose id is "a".
     */
    public void deletePhoto(String id) {
        List<String> list = new ArrayList<>();
        list.add(id);
        deletePhotos(list);
    }

    public void deletePhotos(List<String> list) {
        List<PhotoDeleteBean> deleteBeans = new ArrayList<>();
        // Each id becomes one PhotoDeleteBean, in the same order. An empty list gives an empty
        // albumList.
        for (int x = 0; x < list.size(); x++) {
            PhotoDeleteBean photoDeleteBean = new PhotoDeleteBean();
            photoDeleteBean.id = list.get(x);
            deleteBeans.add(photoDeleteBean);
        }
        updateReq.albumList = deleteBeans;
        updateReq.service = "smarthos.user.doc.album.delete";
    }

    /**
     * Copies id, url, description and sort from the given item. Any albumList set earlier on the
     * request is left in place.
     */
    public void modifyPhoto(MDocPhotosRes docPhotosRes) {
        updateReq.id = docPhotosRes.id;
        updateReq.url = docPhotosRes.url;
        updateReq.description = docPhotosRes.description;
        updateReq.sort = docPhotosRes.sort;
        updateReq.service = "smarthos.user.doc.album.modify";
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiPhotos.class).updatePhotos(getHeaders(), updateReq).enqueue(new MBaseResultListener<MBaseResultObject<MDocPhotosRes>>(this, updateReq, tag) {

            @Override
            public Object getObject(Response<MBaseResultObject<MDocPhotosRes>> response) {
                return response.body().obj;
            }

            @Override
            public int getSuccessCode(int code) {
                String service = updateReq.service;

                // The checks run in order and a later match wins. For example,
                // "smarthos.user.doc.album.delete" yields 2 and "smarthos.user.doc.album.modify"
                // yields 3, while a service containing none of the three words keeps the incoming
                // code.
                if (service.contains("info"))
                    code = 1;
                if (service.contains("delete"))
                    code = 2;
                if (service.contains("modify"))
                    code = 3;
                return super.getSuccessCode(code);
            }

            @Override
            public int getFailureCode(int code, String toast) {
                // Every failure reports 4, whatever the service.
                return super.getFailureCode(4, toast);
            }
        });
    }
}
