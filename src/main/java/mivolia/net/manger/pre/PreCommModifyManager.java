/*
 * Updates an existing common prescription template through PreApi.commModifyCall.
 * fillModifyRequest copies the id, name, code, template type and item list onto the request
 * created in initRequest, and executeRequest posts it. The listener returns the body's obj and
 * maps the outcome to fixed codes 504 and 505 through the base methods.
 */
package mivolia.net.manger.pre;

import com.jalvalio.net.common.RequestBack;

import java.util.List;

import mivolia.net.req.pre.PreCommModifyReq;
import mivolia.net.res.pre.RecipeUsedOrder;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;
import modulebase.ui.bean.clinic.RecipeOrderInfo;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 常用模板修改
 */
public class PreCommModifyManager extends MBaseAbstractPageManager {
    PreCommModifyReq request;

    public PreCommModifyManager(RequestBack receiveMessageBack) {
        super(receiveMessageBack);
    }

    @Override
    protected void initRequest() {
        request = new PreCommModifyReq();
        setBaseReq(request);
    }


    public void fillModifyRequest(String id, String recipeCommName,String recipeType,String usedCode, List<RecipeOrderInfo> recipeList){
        request.id = id;
        request.usedName = recipeCommName;
        // The list is assigned, not copied, so the caller and the request hold the same list
        // object.
        request.usedOrderInfoList = recipeList;
        request.usedCode = usedCode;
        // Only the exact string "1" selects CHINESE_USED; any other value, including null or "2",
        // becomes WESTERN_USED. Calling equals on the literal keeps a null recipeType from
        // throwing.
        if("1".equals(recipeType)){
            request.usedType = "CHINESE_USED";
        }else {
            request.usedType = "WESTERN_USED";
        }
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        PreApi service = retrofit.create(PreApi.class);
        Call<MBaseResultObject<RecipeUsedOrder>> call = service.commModifyCall(getHeaders(), request);
        call.enqueue(new MBaseResultListener<MBaseResultObject<RecipeUsedOrder>>(this, request) {

            @Override
            public Object getObject(Response<MBaseResultObject<RecipeUsedOrder>> response) {
                MBaseResultObject resultObj = response.body();
                return resultObj.obj;
            }

            @Override
            public int getSuccessCode(int code) {
                return super.getSuccessCode(504);
            }

            @Override
            public int getFailureCode(int code, String info) {
                return super.getFailureCode(505, info);
            }
        });
    }
}
