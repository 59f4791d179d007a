package modulebase.net.common;

import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResult;
import modulebase.utile.other.DLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback of a gateway call. A reply with code "0" is a success: its data (getObject) goes back
 * through the manager as onBack(getSuccessCode(300), data, null, tag). Code "-1302" (session expired)
 * goes back as what -1302 with the reply's msg. Any other code, an HTTP error or a failed
 * connection is a failure: onBack(getFailureCode(301, msg), null, msg, tag).
 * <p>
 * The managers override these three hooks to give each call its own whats and data.
 */
public class MBaseResultListener<T> implements Callback<T> {
    public static final int WHAT_SUCCEED = 300;
    public static final int WHAT_FAILED = 301;
    public static final int WHAT_SESSION_EXPIRED = -1302;

    protected MBaseAbstractManager manager;
    protected MBaseReq req;
    protected String tag;

    public MBaseResultListener(MBaseAbstractManager manager, MBaseReq req) {
        this(manager, req, "");
    }

    public MBaseResultListener(MBaseAbstractManager manager, MBaseReq req, String tag) {
        this.manager = manager;
        this.req = req;
        this.tag = tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (!response.isSuccessful() || body == null) {
            String msg = "请求失败(" + response.code() + ")";
            DLog.e("MBaseResultListener", msg);
            onBack(getFailureCode(WHAT_FAILED, msg), null, msg);
            return;
        }
        String code = MBaseResult.CODE_SUCCEED;
        String msg = null;
        if (body instanceof MBaseResult) {
            code = ((MBaseResult) body).code;
            msg = ((MBaseResult) body).msg;
        }
        if (MBaseResult.CODE_SUCCEED.equals(code)) {
            Object obj;
            try {
                obj = getObject(response);
            } catch (RuntimeException e) {
                DLog.e("MBaseResultListener", "reply not understood: " + e);
                onBack(getFailureCode(WHAT_FAILED, "数据解析失败"), null, "数据解析失败");
                return;
            }
            onBack(getSuccessCode(WHAT_SUCCEED), obj, null);
            return;
        }
        if (MBaseResult.CODE_SESSION_EXPIRED.equals(code)) {
            onBack(WHAT_SESSION_EXPIRED, null, msg);
            return;
        }
        onBack(getFailureCode(WHAT_FAILED, msg), null, msg);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        DLog.e("MBaseResultListener", "call failed: " + t);
        String msg = "网络连接失败";
        if (call != null && call.isCanceled()) {
            msg = "请求已取消";
        }
        onBack(getFailureCode(WHAT_FAILED, msg), null, msg);
    }

    /** Hands the result to the manager's RequestBack, on the main thread. */
    protected void onBack(int what, Object obj, String msg) {
        if (manager == null) {
            return;
        }
        manager.onBack(what, obj, msg, tag, true);
    }

    /** The data of a successful reply (default: the whole body). */
    public Object getObject(Response<T> response) {
        return response.body();
    }

    /** The what of a success (default: the code given). */
    public int getSuccessCode(int code) {
        return code;
    }

    /** The what of a refusal, an HTTP error or a failed connection (default: the code given). */
    public int getFailureCode(int code, String msg) {
        return code;
    }
}
