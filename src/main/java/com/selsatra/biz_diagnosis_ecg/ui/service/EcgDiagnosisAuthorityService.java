/*
 * Fetches the signed-in expert's ECG diagnosis rights in the background and stores them in the
 * EcgDiagnosisPermissionEntity singleton. Each right is stored as a bit mask, keyed by service
 * center ID and examine type. Every start command issues a new request, and failed requests are
 * retried through RetryWithDelay. All subscriptions are collected in one CompositeSubscription and
 * released in onDestroy.
 */
package com.selsatra.biz_diagnosis_ecg.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.selsatra.biz_diagnosis_ecg.entity.EcgDiagnosisPermissionEntity;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model.base.response.base.func.RetryWithDelay;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_remote_collaboration.manager.ecg_diagonsis.EcgDiagnosisManager;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ExpertDiagnosisRightResp;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class EcgDiagnosisAuthorityService extends Service {

    CompositeSubscription subscriptions;
    Subscription authoritySubscription;

    EcgDiagnosisManager manager;

    @Override
    public void onCreate() {
        super.onCreate();
        subscriptions = new CompositeSubscription();
        manager = new EcgDiagnosisManager();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command subscribes again. authoritySubscription keeps only the latest
        // subscription, but the composite holds all of them.
        subscribeAuthority();
        return super.onStartCommand(intent, flags, startId);
    }

    private void subscribeAuthority() {
        authoritySubscription = manager
                .getExpertDiagnosisRights()
                .retryWhen(new RetryWithDelay(3, 5000))
                .compose(new UITransformer())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object list) {
                        savePermissions((List<ExpertDiagnosisRightResp>) list);
                    }

                    public void savePermissions(List<ExpertDiagnosisRightResp> list) {
                        // An empty list stores nothing, so entries from an earlier fetch are not
                        // cleared.
                        if (CollectionVerify.isNotEmpty(list)) {
                            for (ExpertDiagnosisRightResp resp : list) {
                                // The bits are write 0x01, audit 0x02 and revise 0x04. For
                                // example, write plus revise gives 0x05.
                                int permission = 0;
                                if (resp.isAllow_write()) {
                                    permission |= 0x01;
                                }
                                if (resp.isAllow_audit()) {
                                    permission |= 0x02;
                                }
                                if (resp.isAllow_revise()) {
                                    permission |= 0x04;
                                }
                                EcgDiagnosisPermissionEntity.getInstance().put(resp.getService_center_id(), resp.getExamine_type(), permission);
                            }
                        }
                    }
                });
        subscriptions.add(authoritySubscription);
    }

    @Override
    public void onDestroy() {
        // Unsubscribing cancels any request still in flight, so no permissions are written after
        // the service is gone.
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service works only through start commands.
        return null;
    }
}
