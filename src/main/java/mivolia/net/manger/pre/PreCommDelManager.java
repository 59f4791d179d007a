package mivolia.net.manger.pre;

import com.jalvalio.net.common.RequestBack;

import mivolia.net.req.pre.PreCommDelReq;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBasePage;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 常用模板删除
 */
public class PreCommDelManager extends MBaseAbstractPageManager{

    PreCommDelReq request;
    public PreCommDelManager(RequestBack receiveMessageBack) {
        super(receiveMessageBack);
    }

    @Override
    protected void initRequest() {
        request = new PreCommDelReq();
        setRequest(request);
    }

    /**
     * Needs initRequest to have run. The id chooses the template to delete.
     */
    public void setId(String id){
        request.id =id;
    }
    @Override
    protected void sendRequest(Retrofit retrofit, String url) {
        PreApi service = retrofit.create(PreApi.class);
        Call<MBaseResultObject<MBasePage>> call = service.commDelCall(getHeaderMap(), request);
        call.enqueue(new MBaseResultListener<MBaseResultObject<MBasePage>>(this, request) {

            @Override
            public Object parseResponse(Response<MBaseResultObject<MBasePage>> response) {
                // Returns obj, typed MBasePage by commDelCall. No page is stored even though this
                // is a page manager.
                MBaseResultObject resultObj = response.body();
                return resultObj.obj;
            }

            // Fixed 502/503 go to the base handling.
            @Override
            public int onFailed(int code) {
                return super.onFailed(502);
            }

            @Override
            public int onError(int code, String info) {
                return super.onError(503, info);
            }
        });
    }
}
