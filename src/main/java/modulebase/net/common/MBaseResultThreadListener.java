package modulebase.net.common;

import com.jalvalio.net.common.thread.NetSourceThreadPool;

import java.util.concurrent.Future;

import modulebase.net.req.MBaseReq;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Listener that can also run its call itself on the net thread pool (submit), under its tag, so the
 * call can be found and cancelled by tag; results are handed back on the main thread.
 */
public class MBaseResultThreadListener<T> extends MBaseResultListener<T> {
    private Call<T> call;

    public MBaseResultThreadListener(MBaseAbstractManager manager, Call<T> call) {
        this(manager, call, null, "");
    }

    public MBaseResultThreadListener(MBaseAbstractManager manager, Call<T> call, MBaseReq req) {
        this(manager, call, req, "");
    }

    public MBaseResultThreadListener(MBaseAbstractManager manager, Call<T> call, MBaseReq req, String tag) {
        super(manager, req, tag);
        this.call = call;
    }

    /** Runs the call on the pool under the tag (or key, when no tag is set). */
    public Future submit(String key) {
        final String runTag = tag == null || tag.length() == 0 ? key : tag;
        return NetSourceThreadPool.getInstance().submit(runTag, new Runnable() {
            @Override
            public void run() {
                Response<T> response;
                try {
                    response = call.execute();
                } catch (Throwable e) {
                    onFailure(call, e);
                    return;
                }
                onResponse(call, response);
            }
        });
    }

    public Future submit() {
        return submit(tag);
    }
}
