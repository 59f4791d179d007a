package modulebase.net.common;

import com.jalvalio.net.common.RequestBack;
import com.jalvalio.net.manager.BaseManager;

import java.util.Map;
import java.util.Random;

import modulebase.net.req.MBaseReq;
import modulebase.utile.other.APKInfo;

import retrofit2.Retrofit;

/**
 * Base of the gateway managers. The request object is made in initRequest (run once, from the
 * constructor) and handed over with setBaseReq; doRequest() then fills its common fields and runs
 * executeRequest with the gateway's Retrofit. The listener hands each result back through onBack.
 */
public abstract class MBaseAbstractManager extends BaseManager {
    protected MBaseReq baseReq;
    /** The request under its other name; setBaseReq sets both. */
    protected MBaseReq req;
    private boolean alternateHost;

    public MBaseAbstractManager(RequestBack requestBack) {
        super(requestBack);
        initRequest();
    }

    // ---- making the request object
    protected void initRequest() {
    }

    protected void setBaseReq(MBaseReq baseReq) {
        this.baseReq = baseReq;
        this.req = baseReq;
    }

    /** The request (set under either name). */
    private MBaseReq currentReq() {
        return baseReq != null ? baseReq : req;
    }

    public MBaseReq getBaseReq() {
        return currentReq();
    }

    // ---- headers
    /**
     * The call's headers: the token whenever there is one. (isTokenNull marks the calls that need it, as
     * CodeRestManger's codes for changing the bound phone, which name the doctor by the token alone.)
     */
    public Map<String, String> getHeaders() {
        return MBaseUrlManger.getHeaders(false);
    }

    /** Sends to the alternate host (file server); it is the gateway unless upload.url is set. */
    protected void setAlternateHost(boolean alternateHost) {
        this.alternateHost = alternateHost;
    }

    /** Random text for signing. */
    protected String getRandomStr() {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    // ---- running the request
    public void doRequest() {
        doRequest("");
    }

    /** Runs the request; tag comes back as the last argument of onBack. */
    public void doRequest(String tag) {
        MBaseReq r = currentReq();
        if (r != null) {
            String version = APKInfo.getInstance().getVersionCode();
            if (version != null && version.length() > 0) {
                r.setVersion(version);
            }
        }
        String url = null;
        if (alternateHost) {
            url = MBaseUrlManger.getSetting("upload.url");
        }
        Retrofit retrofit = url == null ? MBaseUrlManger.getRetrofit() : MBaseUrlManger.getRetrofit(url);
        executeRequest(retrofit, tag);
    }

    /** Sends the request with the given Retrofit; tag goes to the listener. */
    protected void executeRequest(Retrofit retrofit, String tag) {
    }
}
