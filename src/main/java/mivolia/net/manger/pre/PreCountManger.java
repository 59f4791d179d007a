/*
 * Fetches per-status prescription counts through PreApi.recipeCountCall and writes all seven
 * counts into MsgDBManager before handing them on. initRequest builds a plain MBaseReq with a
 * fixed service name. The listener casts obj to RecipeCountRes, stores the counts, then returns
 * that same object.
 */
package mivolia.net.manger.pre;

import com.jalvalio.net.common.RequestBack;

import mivolia.net.res.pre.RecipeCountRes;

import modulebase.db.msg.MsgDBManager;
import modulebase.net.common.MBaseAbstractPageManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 处方数量统计
 */
public class PreCountManger extends MBaseAbstractPageManager {
    MBaseReq request;

    public PreCountManger(RequestBack receiveMessageBack) {
        super(receiveMessageBack);
    }

    @Override
    protected void initRequest() {
        request = new MBaseReq();
        setBaseReq(request);
        request.service = "smarthos.recipe.order.nohandle.count";
    }

    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        PreApi service = retrofit.create(PreApi.class);
        Call<MBaseResultObject<RecipeCountRes>> call = service.recipeCountCall(getHeaders(), request);
        call.enqueue(new MBaseResultListener<MBaseResultObject<RecipeCountRes>>(this, request) {

            @Override
            public Object getObject(Response<MBaseResultObject<RecipeCountRes>> response) {
                MBaseResultObject resultObj = response.body();
                // The cast expects obj to be a RecipeCountRes. If obj is null, reading its fields
                // throws NullPointerException before setRecipeCount runs.
                RecipeCountRes obj = (RecipeCountRes) resultObj.obj;
                // The seven counts are passed by position (all, audit, issue, refuse, recall,
                // wait-sign, no-audit), and this order must match the parameter order that
                // setRecipeCount declares.
                MsgDBManager.setRecipeCount(obj.allRecipeCount,obj.auditRecipeCount,obj.issueRecipeCount,obj.refuseRecipeCount,
                        obj.recallRecipeCount,obj.waitSignRecipeCount,obj.noAuditRecipeCount);
                return resultObj.obj;
            }

            @Override
            public int getSuccessCode(int code) {
                // 365 on success and 366 on failure replace the incoming code before the base
                // method runs.
                return super.getSuccessCode(365);
            }

            @Override
            public int getFailureCode(int code, String info) {
                return super.getFailureCode(366, info);
            }
        });
    }
}
