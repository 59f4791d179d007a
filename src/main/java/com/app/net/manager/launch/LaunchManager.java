/*
 * Fetches the launch-screen settings and keeps a locally stored launch image in step with the
 * image URL the server returns. doRequest lets only one request run at a time. executeRequest
 * builds the call from ApiLoading and hands it to a result listener whose getObject compares the
 * returned URL with the saved one and with the file on disk. A changed or missing image is posted
 * to DownloadHandler, which starts the download; an empty URL deletes the stored file instead. The
 * loading flag is shared between doRequest and the listener's success and failure hooks.
 */
package com.app.net.manager.launch;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.app.net.req.LaunchReq;
import com.app.net.res.LaunchRes;
import com.app.ui.activity.MainApplication;
import com.jalvalio.net.common.RequestBack;

import java.io.File;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultThreadListener;
import modulebase.net.res.MBaseResultObject;
import modulebase.utile.image.ImageDownload;
import modulebase.utile.other.Constant;
import modulebase.utile.other.DataSave;
import modulebase.utile.other.FileUtile;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能:启动页参数
 */

public class LaunchManager extends MBaseAbstractManager {

    /**
     * Request body created once in initRequest and reused by every call.
     */
    private LaunchReq launchReq;

    /**
     * Built with the no-argument Handler constructor, so its messages run on the looper of the
     * thread that constructs this manager.
     */
    private DownloadHandler downloadHandler=new DownloadHandler();

    boolean loading;

    /**
     * Shared instance that getInstance creates on first use, with a null RequestBack.
     */
    private static LaunchManager instance;

    public static LaunchManager getInstance() {
        if (instance == null) {
            instance = new LaunchManager(null);
        }
        return instance;
    }

    public LaunchManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        launchReq = new LaunchReq();
        setBaseReq(launchReq);
    }

    @Override
    public void doRequest(String tag) {
        // Drops repeat calls while a request is pending. The flag is reset when the reply, a
        // success or a failure, comes back.
        if(loading) {
            return;
        }
        loading=true;
        super.doRequest(tag);
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        Call<MBaseResultObject<LaunchRes>> call = retrofit.create(ApiLoading.class).launch(getHeaders(), launchReq);
        MBaseResultThreadListener listener = new MBaseResultThreadListener<MBaseResultObject<LaunchRes>>(this, call, launchReq) {
            @Override
            public Object getObject(Response<MBaseResultObject<LaunchRes>> response) {
                MBaseResultObject<LaunchRes> body = response.body();
                LaunchRes launchRes = body.obj;
                if(launchRes==null) {
                    launchRes=new LaunchRes();
                }
                String url = launchRes.paramValue;
                String oldUrl = DataSave.getString(DataSave.LAUNCH_IMAGE_URL);
                String path = Constant.getLaunchImagePath();
                File file = new File(path);
                boolean exists = file.exists();
                // Acts when no URL was saved, the URL changed, or the file is gone. Example: if
                // the saved and returned URLs are equal and the file is present, nothing happens;
                // if the URL is the same but the file was deleted, it is downloaded again.
                if(TextUtils.isEmpty(oldUrl)||!oldUrl.equals(url)||!exists) {
                    DataSave.save(DataSave.LAUNCH_IMAGE_URL,url);
                    // An empty URL means no launch image, so any stored file is deleted rather
                    // than downloaded.
                    if(TextUtils.isEmpty(url)) {
                        if(exists) {
                            FileUtile.deleteFile(file);
                        }
                    }else {
                        DownloadBan downloadBan=new DownloadBan();
                        downloadBan.url=url;
                        downloadBan.path=Constant.getLaunchImagePath();
                        Message message=new Message();
                        message.obj=downloadBan;
                        message.what=1;
                        // The download is posted rather than started here; handleMessage reads
                        // only obj, so the value of what is not checked.
                        downloadHandler.sendMessage(message);
                    }
                }
                return launchRes;
            }
            @Override
            public int getFailureCode(int type, String error) {
                loading = false;
                return super.getFailureCode(type, error);
            }
            @Override
            public int getSuccessCode(int code) {
                loading = false;
                return super.getSuccessCode(code);
            }
        };
        listener.submit();
    }

    class DownloadBan{
        public String url;
        public String path;
    }

    class DownloadHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DownloadBan downloadBan= (DownloadBan) msg.obj;
            ImageDownload imageDownload=ImageDownload.getInstance();
            imageDownload.download(MainApplication.context,downloadBan.url,downloadBan.path);
        }
    }
}
