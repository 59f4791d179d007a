/*
 * Creates a new common prescription template through PreApi.commSaveCall. fillSaveRequest puts the
 * item list, name and template type onto the request that initRequest created and registered, and
 * executeRequest posts it. The listener returns the body's obj and reports fixed codes 602 and 603
 * through the base methods.
 */
package mivolia.net.manger.pre;

import com.jalvalio.net.common.RequestBack;

import java.util.List;

import mivolia.net.req.pre.PreCommSaveReq;
import mivolia.net.res.pre.RecipeUsedOrder;

import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;
import modulebase.ui.bean.clinic.RecipeOrderInfo;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 常用模板新增
 */
public class PreCommSaveManger extends MBaseAbstractPageManager {
    PreCommSaveReq request;

    public PreCommSaveManger(RequestBack receiveMessageBack) {
        super(receiveMessageBack);
    }

    @Override
    protected void initRequest() {
        request = new PreCommSaveReq();
        setBaseReq(request);
    }

    /**
     * Unlike fillModifyRequest in PreCommModifyManager, this sets no id and no usedCode. The list
     * is assigned directly, so the caller and the request share the same list.
     */
    public void fillSaveRequest(List<RecipeOrderInfo> recipeList, String recipeCommName,String recipeType){
        request.usedOrderInfoList = recipeList;
        request.usedName = recipeCommName;
        // A recipeType of "1" gives CHINESE_USED; any other value, null included, gives
        // WESTERN_USED without throwing, because equals is called on the literal.
        if("1".equals(recipeType)){
            request.usedType = "CHINESE_USED";
        }else {
            request.usedType = "WESTERN_USED";
        }
    }



    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        PreApi service = retrofit.create(PreApi.class);
        Call<MBaseResultObject<RecipeUsedOrder>> call = service.commSaveCall(getHeaders(), request);
        call.enqueue(new MBaseResultListener<MBaseResultObject<RecipeUsedOrder>>(this, request) {

            @Override
            public Object getObject(Response<MBaseResultObject<RecipeUsedOrder>> response) {
                MBaseResultObject resultObj = response.body();
                return resultObj.obj;
            }

            @Override
            public int getSuccessCode(int code) {
                return super.getSuccessCode(602);
            }

            @Override
            public int getFailureCode(int code, String info) {
                return super.getFailureCode(603, info);
            }
        });
    }
}
