/*
 * Capture callback that, when a capture completes, calls the manager's triggerAutoFocus to resume
 * the stored preview request. The manager field must be assigned before the callback is used.
 */
package modulebase.ui.manager;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

/**
 * 捕获完成后恢复聚焦与预览
 */
class TriggerAutoFocusCallback extends CameraCaptureSession.CaptureCallback {

    CameraGatherManager manager;

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        manager.triggerAutoFocus();
    }
}
