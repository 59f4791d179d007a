/*
 * Builds request objects for exam searches, exam details, related exams, related-exam counts and
 * quality report links. It sends them through the MedicalRecordSource made in the constructor and
 * reshapes each reply into an Observable. Both list calls share one pipeline. An error transformer
 * reduces the paged reply to its item list, the list is split into single items, each item is
 * passed through Encryption.decrypt, and the results are gathered back into one list. Search text
 * goes through Encryption.encrypt before it is placed in the request. The count call skips the
 * transformer and reads the total from the page info itself.
 */
package com.selsatra.medical.model.manager;

import android.content.Context;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.medical.model.constants.SearchTimeType;
import com.selsatra.medical.model.constants.SearchType;
import com.selsatra.medical.model.domain.IDCASExamListQuery;
import com.selsatra.medical.model.domain.request.IDCASExamDetailsReqEntity;
import com.selsatra.medical.model.domain.request.IDCASExamListItemREQEntity;
import com.selsatra.medical.model.domain.request.IDCASRelatedExamListItemREQEntity;
import com.selsatra.medical.model.domain.response.IDCASExamDetailsRespEntity;
import com.selsatra.medical.model.domain.response.IDCASExamListItemRESPEntity;
import com.selsatra.medical.model.utils.Encryption;
import com.selsatra.model.base.response.HttpRespException;
import com.selsatra.model.base.response.ResultCodeHelper;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.response.base.trans.ApiDataErrorTrans;
import com.selsatra.model.base.response.base.trans.ApiPageListErrorTrans;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 病历管理类
 */
public class MedicalRecordManager {

    Context context;

    /**
     * Created once per manager and shared by every request method. Each of its methods only
     * forwards to the HTTP service.
     */
    MedicalRecordSource source;

    public MedicalRecordManager(Context context) {
        this.context = context;
        this.source = new MedicalRecordSource();
    }

    /**
     * 全局检查查询
     *
     * @param query     查询参数
     */
    public Observable<List<IDCASExamListItemRESPEntity>> requestIDCAExamList(IDCASExamListQuery query, int pageIndex, int pageSize) {
        // Only the field chosen by the search type receives the text, and it is passed through
        // Encryption.encrypt first. A search type matching none of the three cases leaves all
        // three fields unset, so no search text is sent.
        IDCASExamListItemREQEntity entity = new IDCASExamListItemREQEntity();
        entity.setOrganizationID(query.getOrganizationID());
        switch (query.getSearchType()) {
            case SearchType.PATIENT_NAME:
                entity.setName(Encryption.encrypt(query.getSearchContent()));
                break;
            case SearchType.ACEESSION_NUMBER:
                entity.setAccessionNumber(Encryption.encrypt(query.getSearchContent()));
                break;
            case SearchType.ID_CARD_NO:
                entity.setIdCardNo(Encryption.encrypt(query.getSearchContent()));
                break;

        }
        entity.setResultStatus(query.getResultStatus());
        // The same begin and end times go into exactly one pair of date fields, chosen by the time
        // type. For example, REPORT fills the result-date start and end. Any other type sends no
        // date range at all.
        switch (query.getSearchTimeType()) {
            case SearchTimeType.REQUEST://申请时间
                entity.setRequestedDateStart(query.getBeginTime());
                entity.setRequestedDateEnd(query.getEndTime());
                break;
            case SearchTimeType.REPORT://报告时间
                entity.setResultDateStart(query.getBeginTime());
                entity.setResultDateEnd(query.getEndTime());
                break;
            case SearchTimeType.REGISTER://登记时间
                entity.setRegtimestart(query.getBeginTime());
                entity.setRegTimeEnd(query.getEndTime());
                break;
            case SearchTimeType.OBSERVE://检查时间
                entity.setObservationDateStart(query.getBeginTime());
                entity.setObservationDateEnd(query.getEndTime());
                break;
        }
        entity.setRequestDeptName(query.getRequestDeptName());
        entity.setDataSource(query.getDataSource());
        entity.setPageIndex(pageIndex);
        entity.setPageSize(pageSize);

        // The transformer, given the failure message, turns the paged reply into its item list. An
        // empty list becomes a single null, which the filter drops, so toList then emits an empty
        // list. Otherwise each item is passed through Encryption.decrypt and collected in arrival
        // order.
        return source.getIDCAExamList(entity)
                .compose(new ApiPageListErrorTrans<IDCASExamListItemRESPEntity>("获取检查列表失败"))
                .flatMap(new Func1<List<IDCASExamListItemRESPEntity>, Observable<IDCASExamListItemRESPEntity>>() {
                    @Override
                    public Observable<IDCASExamListItemRESPEntity> call(List<IDCASExamListItemRESPEntity> list) {
                        if (CollectionVerify.isNotEmpty(list))
                            return Observable.from(list);
                        else return Observable.just((IDCASExamListItemRESPEntity) null);
                    }
                })
                .filter(new Func1<IDCASExamListItemRESPEntity, Boolean>() {
                    @Override
                    public Boolean call(IDCASExamListItemRESPEntity entity) {
                        return entity != null;
                    }
                })
                .map(new Func1<IDCASExamListItemRESPEntity, IDCASExamListItemRESPEntity>() {
                    @Override
                    public IDCASExamListItemRESPEntity call(IDCASExamListItemRESPEntity entity) {
                        return Encryption.decrypt(entity);
                    }
                })
                .toList();
    }

    /**
     * 根据 ObservationUID 获取 检查详情
     */
    public Observable<IDCASExamDetailsRespEntity> getIDCAExamDetails(String observationUid) {
        // Only the observation UID is sent.
        IDCASExamDetailsReqEntity entity = new IDCASExamDetailsReqEntity();
        entity.setObservationUID(observationUid);

        // The transformer unwraps the data reply to the detail entity and is given the failure
        // message. The flatMap only wraps Encryption.decrypt of that entity in a one-item
        // Observable, so it acts like a map.
        return source.getIDCAExamDetails(entity)
                .compose(new ApiDataErrorTrans<IDCASExamDetailsRespEntity>("获取详情失败"))
                .flatMap(new Func1<IDCASExamDetailsRespEntity, Observable<IDCASExamDetailsRespEntity>>() {
                    @Override
                    public Observable<IDCASExamDetailsRespEntity> call(final IDCASExamDetailsRespEntity entity) {
                        return Observable.just(Encryption.decrypt(entity));
                    }
                });
    }

    /**
     * 关联检查查询
     */
    public Observable<List<IDCASExamListItemRESPEntity>> requestIDCARelatedExamList(String patientID, String visitUID, int pageIndex, int pageSize) {
        // Uses the same page settings and decrypting pipeline as the exam search, but the request
        // carries only the patient and visit identifiers.
        IDCASRelatedExamListItemREQEntity entity = new IDCASRelatedExamListItemREQEntity(patientID, visitUID);
        entity.setPageIndex(pageIndex);
        entity.setPageSize(pageSize);

        return source.getIDCARelateExamList(entity)
                .compose(new ApiPageListErrorTrans<IDCASExamListItemRESPEntity>("获取检查相关列表失败"))
                .flatMap(new Func1<List<IDCASExamListItemRESPEntity>, Observable<IDCASExamListItemRESPEntity>>() {
                    @Override
                    public Observable<IDCASExamListItemRESPEntity> call(List<IDCASExamListItemRESPEntity> list) {
                        if (CollectionVerify.isNotEmpty(list))
                            return Observable.from(list);
                        else return Observable.just((IDCASExamListItemRESPEntity) null);
                    }
                })
                .filter(new Func1<IDCASExamListItemRESPEntity, Boolean>() {
                    @Override
                    public Boolean call(IDCASExamListItemRESPEntity entity) {
                        return entity != null;
                    }
                })
                .map(new Func1<IDCASExamListItemRESPEntity, IDCASExamListItemRESPEntity>() {
                    @Override
                    public IDCASExamListItemRESPEntity call(IDCASExamListItemRESPEntity entity) {
                        return Encryption.decrypt(entity);
                    }
                })
                .toList();
    }


    /**
     * 关联检查数量查询
     */
    public Observable<Integer> requestIDCARelatedExamCount(String patientID, String visitUID, int pageIndex, int pageSize) {
        // Sends the same related-exam request as requestIDCARelatedExamList, but only the total
        // count from the page info is used, not the items.
        IDCASRelatedExamListItemREQEntity entity = new IDCASRelatedExamListItemREQEntity(patientID, visitUID);
        entity.setPageIndex(pageIndex);
        entity.setPageSize(pageSize);

        // Works on the raw paged reply without the error transformer, so success and failure are
        // decided here.
        return source.getIDCARelateExamList(entity)
                .flatMap(new Func1<ApiPageListResult<IDCASExamListItemRESPEntity>, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> call(ApiPageListResult<IDCASExamListItemRESPEntity> pageList) {
                        if (ResultCodeHelper.success(pageList)) {
                            // On success the total comes from the page info. A page info with a
                            // total count of 37 emits 37, and a missing page info emits 0.
                            int totalCount = 0;
                            if (pageList.getPageInfo() != null) {
                                totalCount = pageList.getPageInfo().getTotalCount();
                            }
                            return Observable.just(totalCount);

                        }
                        // A failed reply becomes an error. A null reply gets code -1 with a fixed
                        // message, and any other reply is wrapped whole in HttpRespException.
                        if (pageList == null) {
                            return Observable.error(new HttpRespException(-1, "获取相关检查数量失败"));
                        }
                        return Observable.error(new HttpRespException(pageList));
                    }
                });
    }

    /**
     * 质量报告
     */
    public Observable<String> getQualityReportUrl(String observationUID) {

        // The data reply is unwrapped to the URL string, with a failure message given for the
        // error case.
        return source.getQualityReportUrl(observationUID)
                .compose(new ApiDataErrorTrans<String>("获取质量报告失败"));
    }


}
