/*
 * Sends a doctor avatar change as an asynchronous POST: initRequest builds the request body,
 * setAvatar fills it, and executeRequest hands the call to an MBaseResultListener together with
 * the request and tag.
 */
package maccount.net.manager.account;

import com.jalvalio.net.common.RequestBack;

import maccount.net.req.account.DocAvatarUpdateReq;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResult;

import retrofit2.Retrofit;

/**
 * 描述:修改医生头像
 */
public class DocUpdateManager extends MBaseAbstractManager {
    private DocAvatarUpdateReq request;

    public DocUpdateManager(RequestBack back) {
        super(back);
    }

    @Override
    protected void initRequest() {
        request = new DocAvatarUpdateReq();
        setBaseReq(request);
    }

    public void setAvatar(String avatar) {
        // Writes into the object made by initRequest, so it only works after that has run.
        request.docAvatar = avatar;
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(ApiAccount.class).postDocUpdate(getHeaders(), request)
                .enqueue(new MBaseResultListener<MBaseResult>(this, request, tag));
    }
}
