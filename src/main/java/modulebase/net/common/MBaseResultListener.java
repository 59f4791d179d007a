package modulebase.net.common;

import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResult;
import modulebase.utile.other.DLog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback of a gateway call. A reply with code "0" is a success: its data (getObject) goes back
 * through the manager as onBack(onSuccess(300), data, null, tag). Code "-1302" (session expired)
 * goes back as what -1302 with the reply's msg. Any other code, an HTTP error or a failed
 * connection is a refusal: onBack(onFailure(301, msg), null, msg, tag).
 * <p>
 * The managers override these three under various names; each base method passes on to the next
 * name of its kind, so the one a manager overrides decides.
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
            onBack(onFailure(WHAT_FAILED, msg), null, msg);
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
                onBack(onFailure(WHAT_FAILED, "数据解析失败"), null, "数据解析失败");
                return;
            }
            onBack(onSuccess(WHAT_SUCCEED), obj, null);
            return;
        }
        if (MBaseResult.CODE_SESSION_EXPIRED.equals(code)) {
            onBack(WHAT_SESSION_EXPIRED, null, msg);
            return;
        }
        onBack(onFailure(WHAT_FAILED, msg), null, msg);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        DLog.e("MBaseResultListener", "call failed: " + t);
        String msg = "网络连接失败";
        if (call != null && call.isCanceled()) {
            msg = "请求已取消";
        }
        onBack(onFailure(WHAT_FAILED, msg), null, msg);
    }

    /** Hands the result to the manager's RequestBack, on the main thread. */
    protected void onBack(int what, Object obj, String msg) {
        if (manager == null) {
            return;
        }
        manager.a(what, obj, msg, tag, true);
    }

    // ---- the data of a successful reply (default: the whole body)
    public Object getObject(Response<T> response) {
        return parseResult(response);
    }

    public Object parseResult(Response<T> response) {
        return getResult(response);
    }

    public Object getResult(Response<T> response) {
        return parseResponse(response);
    }

    public Object parseResponse(Response<T> response) {
        return parseBody(response);
    }

    public Object parseBody(Response<T> response) {
        return onParseResponse(response);
    }

    public Object onParseResponse(Response<T> response) {
        return a(response);
    }

    public Object a(Response<T> response) {
        return getResultObject(response);
    }

    public Object getResultObject(Response<T> response) {
        return extractObj(response);
    }

    public Object extractObj(Response<T> response) {
        return parse(response);
    }

    public Object parse(Response<T> response) {
        return onParseData(response);
    }

    public Object onParseData(Response<T> response) {
        return response.body();
    }

    // ---- the what of a success (default: the code given)
    public int onSuccess(int code) {
        return getSuccessCode(code);
    }

    public int getSuccessCode(int code) {
        return successCode(code);
    }

    public int successCode(int code) {
        return onFailed(code);
    }

    public int onFailed(int code) {
        return onConnectError(code);
    }

    public int onConnectError(int code) {
        return onBackCode(code);
    }

    public int onBackCode(int code) {
        return getMsgWhat(code);
    }

    public int getMsgWhat(int code) {
        return getErrorEvent(code);
    }

    public int getErrorEvent(int code) {
        return fixedErrorCode(code);
    }

    public int fixedErrorCode(int code) {
        return a(code);
    }

    public int a(int code) {
        return onSucceed(code);
    }

    public int onSucceed(int code) {
        return getFailCode(code);
    }

    public int getFailCode(int code) {
        return getSucceedWhat(code);
    }

    public int getSucceedWhat(int code) {
        return onError(code);
    }

    public int onError(int code) {
        return getFailedCode(code);
    }

    public int getFailedCode(int code) {
        return getCode(code);
    }

    public int getCode(int code) {
        return code;
    }

    // ---- the what of a refusal (default: the code given)
    public int onFailure(int code, String msg) {
        return getFailureCode(code, msg);
    }

    public int getFailureCode(int code, String msg) {
        return onError(code, msg);
    }

    public int onError(int code, String msg) {
        return failureCode(code, msg);
    }

    public int failureCode(int code, String msg) {
        return onServiceError(code, msg);
    }

    public int onServiceError(int code, String msg) {
        return errorCode(code, msg);
    }

    public int errorCode(int code, String msg) {
        return getNetEvent(code, msg);
    }

    public int getNetEvent(int code, String msg) {
        return onFailed(code, msg);
    }

    public int onFailed(int code, String msg) {
        return onErrorCode(code, msg);
    }

    public int onErrorCode(int code, String msg) {
        return errorCodeWithMessage(code, msg);
    }

    public int errorCodeWithMessage(int code, String msg) {
        return a(code, msg);
    }

    public int a(int code, String msg) {
        return getServerErrorCode(code, msg);
    }

    public int getServerErrorCode(int code, String msg) {
        return getFailedWhat(code, msg);
    }

    public int getFailedWhat(int code, String msg) {
        return getErrorCode(code, msg);
    }

    public int getErrorCode(int code, String msg) {
        return code;
    }
}
