/*
 * Sends a batch of photos to be added to the album. initRequest creates a new add request,
 * setAlbumList attaches the photos, and executeRequest posts them through ApiPhotos.addPhotos,
 * handing the response's list to the listener.
 */
package dranodor.net.manager.photos;

import com.jalvalio.net.common.RequestBack;

import java.util.List;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.photos.MDocPhotoAddReq;
import dranodor.net.req.photos.PhotoBean;
import dranodor.net.res.photos.MDocPhotosRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能描述：批量增加相册
 */

public class MDocPhotosAddManager extends MBaseAbstractManager {

    private MDocPhotoAddReq addReq;

    public MDocPhotosAddManager(RequestBack requestBack) {
        super(requestBack);

    }

    @Override
    protected void initRequest() {
        // A new request replaces the old one on every initRequest call, so an album list set before
        // that call is dropped.
        addReq = new MDocPhotoAddReq();
        setBaseReq(addReq);
    }

    /**
     * addReq is null until initRequest runs. The caller's list object itself is stored, not a
     * copy, so changes made to it before the request goes out end up in the body.
     */
    public void setAlbumList(List<PhotoBean> albumList) {
        addReq.albumList=albumList;
    }


    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiPhotos.class).addPhotos(getHeaders(),addReq).enqueue(new MBaseResultListener<MBaseResultObject<MDocPhotosRes>>(this, addReq) {

            @Override
            public Object getObject(Response<MBaseResultObject<MDocPhotosRes>> response) {
                // No code overrides here, so the base listener's default success and failure codes
                // apply.
                return response.body().list;
            }
        });
    }
}
