/*
 * Fetches the doctor's album page by page. initRequest builds a paging request for the album list
 * service with a limit of 43, and executeRequest posts it through ApiPhotos.getPhotos. The
 * listener stores the response's page data on this manager and then returns its list.
 */
package dranodor.net.manager.photos;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.req.MBasePageReq;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.res.photos.MDocPhotosRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能描述：获取相册列表
 */


public class MDocPhotosManager extends MBaseAbstractPageManager {

    private MBasePageReq pageReq;
    public MDocPhotosManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        pageReq = new MBasePageReq();
        pageReq.service="smarthos.user.doc.album.list";
        // The limit is sent as a string, so the number is converted here.
        pageReq.setLimit(String.valueOf(43));
        setBaseReq(pageReq);
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiPhotos.class).getPhotos(getHeaders(),pageReq).enqueue(new MBaseResultListener<MBaseResultObject<MDocPhotosRes>>(this, pageReq) {

            @Override
            public Object getObject(Response<MBaseResultObject<MDocPhotosRes>> response) {
                MBaseResultObject<MDocPhotosRes> baseResultObject = response.body();
                // Saving the page data on the enclosing manager is a side effect of reading the
                // result; only the list is passed on.
                MDocPhotosManager.this.setPage(baseResultObject.page);
                return baseResultObject.list;
            }
        });
    }
}
