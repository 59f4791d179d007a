/*
 * Uploads one file as a multipart form and tracks running uploads by tag. A caller builds the
 * request via initRequest, picks a module and file type with one of the type setters, sets the
 * file, then starts the request. executeRequest builds the form parts and a signature, then
 * submits the call under a tag. cancelUploads and isUploading look that tag up in the shared
 * thread pool, so they only find uploads started under a matching tag.
 */
package modulebase.net.manager.loading;

import android.text.TextUtils;

import com.jalvalio.net.common.RequestBack;
import com.jalvalio.net.common.thread.NetSourceThreadPool;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultThreadListener;
import modulebase.net.req.loading.UploadingBeanReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.loading.AttaRes;
import modulebase.utile.other.APKInfo;
import modulebase.utile.other.Md5Utile;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 描述:上传文件
 */
public class UploadingManager extends MBaseAbstractManager {

    private UploadingBeanReq request;
    public UploadingManager(RequestBack back) {
        super(back);
    }

    public void cancelUploads(List<String> tags) {
        if (tags == null) {
            return;
        }
        if (tags.size() == 0) {
            return;
        }
        // Each tag is looked up on its own. A tag with no future is skipped, and cancel(true) may
        // interrupt an upload that is running.
        for (int i = 0; i < tags.size(); i++) {
            String tag = tags.get(i);
            Future future = NetSourceThreadPool.getInstance().getFuture(tag);
            if (future != null) {
                future.cancel(true);
            }
        }
    }

    /**
     * 描       述: 判断当前文件是否正在上传 true 是在上传中 false 不在上传中
     */
    public boolean isUploading(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        // The lookup uses the tag set in executeRequest. That tag is the file path only when no
        // tag was given.
        Future future = NetSourceThreadPool.getInstance().getFuture(filePath);
        // True only while a future exists and has not finished; a finished or cancelled upload
        // gives false.
        return future != null && !future.isDone();

    }
    @Override
    protected void initRequest() {
        request= new UploadingBeanReq();
        setBaseReq(request);
    }

    private File file;
    public void setFile(File file){
        this.file=file;
    }

    /**
     * The type setters write into the request made by initRequest, so they need it to have run.
     * Only setSnsAudioType also switches to the alternate host.
     */
    public void setDocImageType(){
        request.module="DOC";
        request.fileType="IMAGE";
    }

    public void setPatImageType(){
        request.module="PAT";
        request.fileType="IMAGE";
    }

    public void setMedicalImageType(){
        request.module="MEDICAL";
        request.fileType="IMAGE";
    }

    public void setConsultImageType(){
        request.module="CONSULT_INFO";
        request.fileType="IMAGE";
    }
    public void setConsultAudioType(){
        request.module="CONSULT_INFO";
        request.fileType="AUDIO";
    }
    public void setArticleImageType(){
        request.module="DOCARTICLE";
        request.fileType="IMAGE";
    }
    public void setArticleAudioType(){
        request.module="DOCARTICLE";
        request.fileType="AUDIO";
    }

    public void setSnsAudioType(){
        request.module="SNS";
        request.fileType="AUDIO";
        setAlternateHost(true);
    }
    @Override
    protected void executeRequest(Retrofit retrofit, final String tag) {
        // file must be set by setFile before this runs.
        String fileName = file.getName();
        if (TextUtils.equals("IMAGE",
                request.fileType)) {
            // The suffix check is case-sensitive: "scan.jpeg" becomes "scan.jpeg.png" and "a.PNG"
            // becomes "a.PNG.png". Audio names are sent unchanged.
            if (!fileName.endsWith(".png") && !fileName.endsWith(".jpg")) {
                fileName = fileName + ".png";
            }
        }
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", fileName, RequestBody.create(MediaType.parse("multipart/form-data"), file));
        // A new random value is made on each call, so each upload carries a different sign.
        request.random = getRandomStr();
        String version = APKInfo.getInstance().getVersionCode();
        // The version is set on the base request before any part is built from the request.
        baseReq.setVersion(version);

        // Each field goes out as its own form part with no media type, in the order
        // uploadAttachment declares them.
        RequestBody serviceName = RequestBody.create(null, request.service);
        RequestBody versionBody = RequestBody.create(null, request.version);
        RequestBody module = RequestBody.create(null, request.module);
        RequestBody fileType = RequestBody.create(null, request.fileType);
        RequestBody originalFileName = RequestBody.create(null, fileName);
        RequestBody spid = RequestBody.create(null, request.spid);
        RequestBody oper = RequestBody.create(null, request.oper);
        RequestBody channel = RequestBody.create(null, request.channel);
        RequestBody random = RequestBody.create(null, request.random);
        HashMap<String, String> headers = new HashMap<String, String>();
        // sign = md5(md5(salt) + spid + random)
        String keyCode = Md5Utile.md5("SIGN_SALT_PLACEHOLDER");
        keyCode += request.spid + request.random;
        keyCode = Md5Utile.md5(keyCode);
        // The same sign goes out twice, as a header and as a form part.
        headers.put("sign", keyCode);
        RequestBody sign = RequestBody.create(null, keyCode);
        Call<MBaseResultObject<AttaRes>> mobileCall = retrofit.create(ApiLoading.class).uploadAttachment(headers,
                serviceName, versionBody, module, fileType,
                originalFileName, spid, oper, channel, random,sign, filePart);
        MBaseResultThreadListener<MBaseResultObject<AttaRes>> listener = new MBaseResultThreadListener<MBaseResultObject<AttaRes>>(this,mobileCall) {
            public Object getObject(Response<MBaseResultObject<AttaRes>> response) {
                MBaseResultObject body = response.body();
                return body.obj;
            }

            public int getSuccessCode(int code) {
              // Incoming codes are replaced by 800 on success and by 801 on failure, with the
              // message kept, before the base handling.
              return super.getSuccessCode(800);
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return super.getFailureCode(801, msg);
            }
        };

        String filePath = this.file.getAbsolutePath();
        // The tag decides what cancelUploads and isUploading can find. It is the file path when
        // tag is empty, otherwise the tag.
        if (TextUtils.isEmpty(tag)) {
            listener.setTag(filePath);
        } else {
            listener.setTag(tag);
        }

        // setTag runs before submit, so the submitted task already carries its tag.
        listener.submit(filePath);
    }
}
