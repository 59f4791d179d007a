/*
 * Requests entry into a video consultation. Callers set the consult id through setConsultId before
 * the request runs. executeRequest posts enterVideoReq with the headers through VideoApi and
 * queues the call asynchronously. The listener unwraps the VideoInfo from obj and reports the
 * fixed codes 54564 and 69777, so the RequestBack holder can tell this response apart from others.
 */
package modulebase.net.manager.video;

import com.jalvalio.net.common.RequestBack;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.req.video.EnterVideoReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.video.VideoInfo;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 进入视频
 *
 */
public class VideoEnterManager extends MBaseAbstractManager {

    public VideoEnterManager(RequestBack requestBack) {
        super(requestBack);

    }

    /**
     * The field is public, so callers can also set other request fields directly before the
     * request is sent.
     */
    public EnterVideoReq enterVideoReq;

    @Override
    protected void initRequest() {
        // An existing request is kept on re-initialisation, so an earlier consultId survives.
        if (enterVideoReq == null) {
            enterVideoReq = new EnterVideoReq();
        }
        setBaseReq(enterVideoReq);
    }


    /**
     * enterVideoReq is only created in initRequest(), which the constructor runs. This also fixes the
     * service name sent in the body.
     */
    public void setConsultId(String consultId) {
        enterVideoReq.consultId = consultId;
        enterVideoReq.service = "smarthos.consult.intovideo";
    }


    @Override
    protected void executeRequest(Retrofit retrofit, final String tag) {

        VideoApi video = retrofit.create(VideoApi.class);

        final Call<MBaseResultObject<VideoInfo>> call = video.enterVideo(
                getHeaders(),
                enterVideoReq
        );

        call.enqueue(new MBaseResultListener<MBaseResultObject<VideoInfo>>(this, enterVideoReq, tag) {
            @Override
            public Object getObject(Response<MBaseResultObject<VideoInfo>> response) {
                // Only the obj payload (VideoInfo) reaches the callback, not the result wrapper.
                return response.body().obj;
            }

            @Override
            public int getSuccessCode(int code) {
                // The server's code is ignored: every success reaches the callback as 54564.
                return 54564;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                // Every failure becomes 69777 whatever code and msg arrive.
                return 69777;
            }
        });
    }

}
