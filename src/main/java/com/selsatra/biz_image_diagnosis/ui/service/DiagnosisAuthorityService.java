/*
 * Background service that loads expert diagnosis rights through getExpertRights and records them
 * as bit masks in the shared ImageDiagnosisPermissionEntity singleton. Each start command launches
 * a new request whose subscription joins compositeSub, which is released in onDestroy. Errors that
 * survive the retries are ignored, so previously stored permissions stay as they were.
 */
package com.selsatra.biz_image_diagnosis.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.selsatra.biz_image_diagnosis.entity.ImageDiagnosisPermissionEntity;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model.base.response.base.func.RetryWithDelay;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_remote_collaboration.manager.image_diagnosis.ImageDiagnosisManager;
import com.selsatra.model_remote_collaboration.response.image_diagnosis.ExpertDiagnosisRightResp;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class DiagnosisAuthorityService extends Service {

    ImageDiagnosisManager manager;
    CompositeSubscription compositeSub;
    Subscription subscription;

    @Override
    public void onCreate() {
        super.onCreate();
        compositeSub = new CompositeSubscription();
        manager = new ImageDiagnosisManager();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start, repeated ones included, issues a fresh request; the return value is whatever
        // the base Service gives.
        loadPermissions();
        return super.onStartCommand(intent, flags, startId);
    }

    private void loadPermissions() {
        // Errors are retried as RetryWithDelay(3, 5000) directs before reaching onError, which
        // does nothing with them.
        subscription = manager.getExpertRights()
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
                    public void onNext(Object o) {
                        List<ExpertDiagnosisRightResp> rightResps = (List<ExpertDiagnosisRightResp>) o;
                        handlePermissions(rightResps);
                    }

                    public void handlePermissions(List<ExpertDiagnosisRightResp> resps) {
                        if (CollectionVerify.isNotEmpty(resps)) {
                            for (ExpertDiagnosisRightResp resp : resps) {
                                // Bit 0 means write, bit 1 audit and bit 2 revise; e.g. write plus
                                // revise gives 1 | 4 = 5, and a row with no rights still stores 0
                                // for its service center and examine type.
                                int permission = 0;
                                if (resp.isAllow_write()) {
                                    permission |= 1;
                                }
                                if (resp.isAllow_audit()) {
                                    permission |= 1 << 1;
                                }
                                if (resp.isAllow_revise()) {
                                    permission |= 1 << 2;
                                }
                                ImageDiagnosisPermissionEntity.getInstance().putPermission(resp.getService_center_id(), resp.getExamine_type(), permission);
                            }
                        }
                    }
                });
        compositeSub.add(subscription);
    }

    @Override
    public void onDestroy() {
        compositeSub.unsubscribe();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; work starts only through onStartCommand.
        return null;
    }
}
