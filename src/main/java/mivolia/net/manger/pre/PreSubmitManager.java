/*
 * Submits a prescription order built from a RecipeOrderVO and returns the order object from the
 * response. initRequest creates a new PreSubmitReq and registers it. applyOrder then copies the
 * biz, compat, patient, diagnosis, tcm, exclusion and drug fields from the bean into it.
 * executeRequest posts the request through PreApi.submitCall, and the listener returns the body's
 * obj as a RecipeOrderVO with fixed codes 600 and 604.
 */
package mivolia.net.manger.pre;

import com.jalvalio.net.common.RequestBack;

import java.util.List;

import mivolia.net.req.pre.PreSubmitReq;
import mivolia.net.res.pre.RecipeOrderVO;

import modulebase.net.common.MBaseAbstractManager;
import modulebase.net.common.MBaseResultListener;
import modulebase.net.res.MBaseResultObject;
import modulebase.ui.bean.clinic.RecipeOrderInfo;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 描述:处方提交
 */
public class PreSubmitManager extends MBaseAbstractManager {

    PreSubmitReq request;

    public PreSubmitManager(RequestBack requestBack) {
        super(requestBack);
    }

    @Override
    protected void initRequest() {
        request=new PreSubmitReq();
        setBaseReq(request);
    }


    /**
     * Only the fields listed here reach the request, and null values are copied as null. The order
     * id is copied too, so a bean that already has an id carries it into the submit. Must run
     * after initRequest, or request is still null.
     */
    public void applyOrder(RecipeOrderVO orderBean){
        request.bizId=orderBean.bizId;
        request.bizType=orderBean.bizType;
        request.compatAddress=orderBean.compatAddress;
        request.compatAge=orderBean.compatAge;
        request.compatGender=orderBean.compatGender;
        request.compatId=orderBean.compatId;
        request.compatMobile=orderBean.compatMobile;
        request.compatName=orderBean.compatName;
        request.diagnosis=orderBean.diagnosis;
        request.orderType=orderBean.orderType;
        request.patId=orderBean.patId;
        request.tcmDosage=orderBean.tcmDosage;
        request.tcmAdmission= orderBean.tcmAdmission;

        request.orderId= orderBean.orderId;

        request.exclusionFlag=orderBean.exclusionFlag;
        request.exclusionRemark=orderBean.exclusionRemark;

        setDrugList(orderBean.drugList);
    }


    /**
     * Stores the caller's list reference itself, so changes made to that list before
     * executeRequest become part of the body.
     */
    public void setDrugList(List<RecipeOrderInfo> drugList) {
        request.drugList = drugList;
    }





    @Override
    protected void executeRequest(Retrofit retrofit, String tag) {
        retrofit.create(PreApi.class)
                .submitCall(getHeaders(),request)
                .enqueue(new MBaseResultListener<MBaseResultObject<RecipeOrderVO>>(PreSubmitManager.this,request) {
                    @Override
                    public Object getObject(Response<MBaseResultObject<RecipeOrderVO>> response) {
                        MBaseResultObject object=response.body();
                        return object.obj;
                    }

                    @Override
                    public int getFailureCode(int type, String msg) {
                        return super.getFailureCode(604, msg);
                    }

                    @Override
                    public int getSuccessCode(int type) {
                        return super.getSuccessCode(600);
                    }
                });
    }
}
