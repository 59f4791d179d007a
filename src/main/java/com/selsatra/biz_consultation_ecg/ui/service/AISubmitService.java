/*
 * Runs an AI detection submission for one consultation each time the service is started. It
 * fetches the consultation's image list, joins the images' download URLs into a comma-separated
 * string, and submits that string with the service and institution ids. onCreate builds the
 * managers and the composite that holds every submission's subscription, and onDestroy
 * unsubscribes them all. onBind returns null, so the service is used only in started mode.
 */
package com.selsatra.biz_consultation_ecg.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_remote_collaboration.manager.image_diagnosis.ImageDiagnosisManager;
import com.selsatra.model_remote_collaboration.manager.specialist_consultation.ConsultationManager;
import com.selsatra.model_remote_collaboration.request.image_diagnosis.SubmitAIDetectionReq;
import com.selsatra.model_remote_collaboration.response.ecg_consultation.ConsultImageListResp;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class AISubmitService extends Service {

    ImageDiagnosisManager imageDiagnosisManager;
    private ConsultationManager consultationManager;
    CompositeSubscription subscriptions;
    Subscription submitSubscription;

    private String serviceId;
    private String institutionGuid;

    @Override
    public void onCreate() {
        super.onCreate();
        subscriptions = new CompositeSubscription();
        imageDiagnosisManager = new ImageDiagnosisManager();
        consultationManager = new ConsultationManager();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command reads the two extras into fields and launches a fresh submission with
        // them.
        serviceId = intent.getStringExtra("service_id");
        institutionGuid = intent.getStringExtra("insititution_guid");

        submitAiDetection(serviceId, institutionGuid);

        return super.onStartCommand(intent, flags, startId);
    }

    private void submitAiDetection(String serviceId , String institutionGuid) {
        submitSubscription = consultationManager.listConsultImages(serviceId)
                .flatMap(new Func1<List<ConsultImageListResp>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(List<ConsultImageListResp> dataList) {
                        // Appends a comma after each URL. For URLs a and b this gives "a,b,", and
                        // deleting the last character leaves "a,b".
                        StringBuffer stringBuffer = new StringBuffer();
                        if (CollectionVerify.isNotEmpty(dataList)) {
                            for (ConsultImageListResp resp: dataList) {
                                stringBuffer.append(resp.getFile_download_url()).append(",");
                            }
                        }
                        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                        SubmitAIDetectionReq submitAIDetectionReq = new SubmitAIDetectionReq(serviceId, stringBuffer.toString(), institutionGuid);
                        // The submit call's Observable becomes the stream's output, so onNext
                        // receives the submission's Boolean result.
                        return imageDiagnosisManager.submitAiDetection(submitAIDetectionReq);
                    }
                }).compose(new UITransformer()).subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aiResult) {
                        handleResult(aiResult);
                    }

                    public void handleResult(Boolean aiResult) {

                    }
                });
        // Adding the subscription to the composite lets onDestroy cancel it even after a later
        // start overwrites submitSubscription.
        subscriptions.add(submitSubscription);
    }

    @Override
    public void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
