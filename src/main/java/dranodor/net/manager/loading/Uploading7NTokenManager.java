/*
 * Gets an upload token for a video file and caches it. prepareUpload fills the Upload7NReq.
 * executeRequest either posts it through ApiLoading or, for a repeated callType within an hour,
 * hands back the cached result with code 600 and makes no network call.
 */
package dranodor.net.manager.loading;

import com.jalvalio.net.common.RequestBack;

import java.util.Date;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.loading.Upload7NReq;
import dranodor.net.res.loading.Upload7NRes;

import retrofit2.Response;
import retrofit2.Retrofit;

public class Uploading7NTokenManager extends MBaseAbstractManager {

    /**
     * callType of the last fetch that returned a non-null result; it starts null, so the first
     * call always fetches.
     */
    private String cachedKey;
    private Upload7NRes cachedResult;
    private Upload7NReq request;
    private long cacheTimestamp;

    public Uploading7NTokenManager(RequestBack backListener) {
        super(backListener);
    }


    @Override
    protected void initRequest() {
        request = new Upload7NReq();
        setBaseReq(request);
    }

    /**
     * Only the file name varies here; the module and file type are fixed. The cache is keyed by
     * callType alone, so a new file name under the same callType still gets the cached token.
     */
    public void prepareUpload(String fileName) {
        request.module = "DOCARTICLE";
        request.fileName = fileName;
        request.fileType = "VIDEO";
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String callType) {
        // Example: after a fetch at time t, the same callType at t plus 59 minutes reuses the
        // token, and at t plus 60 minutes (3,600,000 ms) it fetches again.
        long timestamp = new Date().getTime();
        // a token fetched for the same key within the last hour is reused
        if (!callType.equals(cachedKey) || (timestamp - cacheTimestamp) >= 1000 * 60 * 60) {
            retrofit.create(ApiLoading.class).uploadToken(getHeaders(), request).enqueue(new MBaseResultListener<MBaseResultObject<Upload7NRes>>(this, request, callType) {
                @Override
                public Object getObject(Response<MBaseResultObject<Upload7NRes>> response) {
                    MBaseResultObject object = response.body();
                    cachedResult = (Upload7NRes) object.obj;
                    if (cachedResult != null) {
                        cachedKey = tag;
                        cacheTimestamp = new Date().getTime();
                    }
                    return cachedResult;
                }

                @Override
                public int getSuccessCode(int statusCode) {
                    // The codes 600 and 601 are returned directly instead of going through the
                    // base class.
                    return 600;
                }

                @Override
                public int getFailureCode(int statusCode, String message) {
                    return 601;
                }
            });
        } else {
            onBack(600, cachedResult, "", callType, false);
        }
    }
}
