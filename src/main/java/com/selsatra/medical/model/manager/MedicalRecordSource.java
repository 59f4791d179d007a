/*
 * Forwards each request to the HTTP service obtained from ServerMedical.I and returns the raw
 * reply Observable unchanged. Unwrapping, error handling and decryption are left to the caller.
 * The quality report call is the only one that builds its request object here, from a bare
 * observation UID.
 */
package com.selsatra.medical.model.manager;

import com.selsatra.medical.model.ServerMedical;
import com.selsatra.medical.model.domain.request.IDCASExamDetailsReqEntity;
import com.selsatra.medical.model.domain.request.IDCASExamListItemREQEntity;
import com.selsatra.medical.model.domain.request.IDCASQualityReportReq;
import com.selsatra.medical.model.domain.request.IDCASRelatedExamListItemREQEntity;
import com.selsatra.medical.model.domain.response.IDCASExamDetailsRespEntity;
import com.selsatra.medical.model.domain.response.IDCASExamListItemRESPEntity;
import com.selsatra.model.base.response.base.ApiDataResult;
import com.selsatra.model.base.response.base.ApiPageListResult;

import rx.Observable;

/**
 * 病历数据源
 */
public class MedicalRecordSource {

    /**
     * 获取检查列表
     */
    public Observable<ApiPageListResult<IDCASExamListItemRESPEntity>> getIDCAExamList(IDCASExamListItemREQEntity entity) {
        // The service is fetched from ServerMedical.I on every call rather than held in a field,
        // so each request uses whatever it returns at that moment.
        return ServerMedical.I.getIDCASHttpService().getIDCAExamList(entity);
    }


    /**
     * 根据 ObservationUID 获取 检查详情
     */
    public Observable<ApiDataResult<IDCASExamDetailsRespEntity>> getIDCAExamDetails(IDCASExamDetailsReqEntity entity) {
        return ServerMedical.I.getIDCASHttpService().getIDCAExamDetails(entity);
    }

    /**
     *  获取相关检查列表
     */
    public Observable<ApiPageListResult<IDCASExamListItemRESPEntity>> getIDCARelateExamList(IDCASRelatedExamListItemREQEntity entity){
        return ServerMedical.I.getIDCASHttpService().getIDCARelateExamList(entity);
    }

    /**
     * 获取质量报告URL
     */
    public Observable<ApiDataResult<String>> getQualityReportUrl(String observationUID){
        // The service is called with a request object, so the plain UID is wrapped in one here
        // first.
        IDCASQualityReportReq req = new IDCASQualityReportReq(observationUID);
        return ServerMedical.I.getIDCASHttpService().getQualityReportUrl(req);
    }
}
