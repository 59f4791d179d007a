/*
 * Uploads a position to the server. initRequest creates the UploadTrackReq and registers it as the
 * base request, and setLocation fills in an entity name and coordinates. executeRequest then posts
 * the request through ApiMap with the manager's headers. It maps the response to its obj field and
 * to fixed success and failure codes for the listener.
 */
package mmap.net.manager;

import com.jalvalio.net.common.RequestBack;

import mmap.net.ApiMap;
import mmap.net.req.UploadTrackReq;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 上传当前位置Manager
 */
public class UploadTrackManager extends MBaseAbstractManager {

    public UploadTrackManager(RequestBack requestBack) {
        super(requestBack);
    }

    /**
     * Shared by setLocation, which fills it, and executeRequest, which sends it. It stays null
     * until initRequest runs.
     */
    private UploadTrackReq request;

    @Override
    protected void initRequest() {
        request = new UploadTrackReq();
        setBaseReq(request);
    }

    /**
     * Call only after request has been created in initRequest(). Coordinates go out as strings built by
     * concatenation; for example, 30.25 becomes "30.25".
     */
    public void setLocation(String id, double lat, double lng) {
        request.entityName = id;
        request.latitude = lat + "";
        request.longitude = lng + "";
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        ApiMap iMap = retrofit.create(ApiMap.class);
        iMap.uploadTrack(getHeaders(), request)
                .enqueue(new MBaseResultListener<MBaseResultObject<Boolean>>(this, request) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<Boolean>> response) {
                        // The result handed on is the Boolean obj field of the response body, not
                        // the whole result object.
                        return response.body().obj;
                    }

                    @Override
                    public int getSuccessCode(int code) {
                        // The fixed codes 1060 and 1061 are returned for any code.
                        return 1060;
                    }

                    @Override
                    public int getFailureCode(int code, String msg) {
                        return 1061;
                    }

                });
    }

}
