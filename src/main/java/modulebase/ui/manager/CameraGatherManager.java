/*
 * Runs a camera2 preview and still-image pipeline through one shared, lazily created instance.
 * setPreviewView must come before openCamera, because openCamera reads the recorded view size and
 * calls into the view. openCamera picks camera id "1" when it exists and "0" otherwise, derives
 * the video, preview and JPEG capture sizes, sets the view's aspect ratio, and opens the device
 * only if CAMERA permission is granted. StateCallback.onOpened stores the device and calls
 * startPreview, which builds a record-template request aimed at the preview surface and creates a
 * session with both the preview and ImageReader surfaces. CameraCaptureBack.onConfigured then
 * starts the repeating request, and each JPEG that reaches the reader is written to photoPath.
 * closeCamera releases the camera objects, and stopBackgroundThread ends the worker thread.
 */
package modulebase.ui.manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.Surface;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import modulebase.ui.view.video.PreviewView;
import modulebase.utile.other.DLog;

/**
 * 视频采集
 */
@RequiresApi
public class CameraGatherManager {
    /**
     * Created on the first getInstance call and then shared by every caller.
     */
    private static CameraGatherManager instance;
    private Context context;
    private String tag = "CameraGatherManager";

    //运行中
    private boolean running;
    //是否打开编号为1的摄像头
    private boolean backCamera = true;
    //预览视图
    private PreviewView previewView;
    //摄像对象
    private CameraManager cameraManager;
    //摄像属性
    private CameraCharacteristics characteristics;
    //摄像设备
    private CameraDevice cameraDevice;
    //摄像捕获
    private CameraCaptureSession captureSession;
    //镜头提供的各种缓冲尺寸大小
    private Size videoSize;//设备中支持此MediaReacord的尺寸大小
    /**
     * Chosen by choosePreviewSize. It sets both the SurfaceTexture buffer size and the view's
     * aspect ratio.
     */
    private Size previewSize;//设备中支持此SurfaceIew的尺寸大小
    private int viewWidth;//预览视图宽度
    private int viewHeight;//预览视图高度
    /**
     * Largest JPEG output size by area, used to size the ImageReader.
     */
    private Size captureSize;//拍照输出尺寸大小
    //后台线程
    private HandlerThread backgroundThread;
    /**
     * Non-null only while the background thread is running, so startBackgroundThread treats it as
     * the started flag.
     */
    private Handler backgroundHandler;
    //播放请求
    private CaptureRequest.Builder requestBuilder;
    /**
     * Built in onConfigured and reused by triggerAutoFocus to resume the preview.
     */
    private CaptureRequest previewRequest;
    //缩放
    private int zoom = 0;
    //区域
    private Rect cropRect;
    //获取拍照图片的对象
    private ImageReader imageReader;
    /**
     * Read by the ImageReader listener as each image arrives, to name the output file.
     */
    private String photoPath;

    public static CameraGatherManager getInstance() {
        if (instance == null) {
            instance = new CameraGatherManager();
        }
        return instance;
    }

    /**
     * 开启执行线程
     */
    public void startBackgroundThread() {
        // Returns early if a handler already exists, so repeated calls never start a second
        // thread.
        if (backgroundHandler != null) {
            return;
        }
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    /**
     * 关闭执行线程
     */
    public void stopBackgroundThread() {
        try {
            if (backgroundThread != null) {
                // quitSafely lets messages that are already due still run. join then waits for the
                // thread to end before the references are cleared.
                backgroundThread.quitSafely();
                backgroundThread.join();
            }
            // Reached only when join returns normally. If it is interrupted, both fields keep the
            // old thread and handler.
            backgroundThread = null;
            backgroundHandler = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置预览视图并记录视图大小
     */
    public void setPreviewView(PreviewView previewView) {
        this.previewView = previewView;
        // getWidth and getHeight are zero before the view is laid out. In that case every size
        // with the right ratio passes the minimum-size check in choosePreviewSize.
        viewWidth = previewView.getWidth();
        viewHeight = previewView.getHeight();
    }

    /**
     * >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>监听<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
     */

    /**
     * 监听打开摄像
     */
    class StateCallback extends CameraDevice.StateCallback {

        /**
         * openCamera passes a null handler, so this runs on the looper of the thread that called
         * openCamera. The device must be stored before startPreview, which builds its request from
         * it.
         */
        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            //打开摄像头
            log("打开摄像头成功 开始预览");
            cameraDevice = camera;
            //开始预览
            startPreview();
            previewView.setRecordPreview(previewSize);
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            if (camera == null) {
                return;
            }
            // closeCamera releases the reader, session and device, and resets the camera choice so
            // the next open again looks for id "1".
            closeCamera();
            log("相机关闭摄像头 onDisconnected");
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            // An error takes the same teardown path as a disconnect, then the error code is
            // logged.
            onDisconnected(camera);
            log("相机发生错误 onError " + error);
        }
    }

    /**
     * 捕获回调
     */
    class CameraCaptureBack extends CameraCaptureSession.StateCallback {

        /**
         * If the device was closed while the session was being configured, the new session is
         * ignored. Otherwise it is stored, the built request is kept as previewRequest for
         * triggerAutoFocus, and repeating starts.
         */
        @Override
        public void onConfigured(@NonNull CameraCaptureSession session) {
            if (cameraDevice == null) {
                return;
            }
            captureSession = session;
            previewRequest = requestBuilder.build();
            startRepeatingRequest();
            log("onConfigureFailed 相机配置");
        }

        @Override
        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
            log("onConfigureFailed 相机配置失败");
        }
    }

    /**
     * 打开摄像头，计算视频、预览和拍照尺寸
     * 没有摄像头权限时不打开
     */
    public void openCamera(Context context) {
        // The context is kept because chooseVideoSize reads the display metrics from it.
        this.context = context;
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        //检查是否有编号为1的摄像头
        boolean hasCamera = false;
        try {
            // Looks only for id "1". If the id list cannot be read, hasCamera stays false and id
            // "0" is used.
            String[] cameraIds = cameraManager.getCameraIdList();
            for (int i = 0; i < cameraIds.length; i++) {
                String id = cameraIds[i];
                if (id.equals("1")) {
                    hasCamera = true;
                    break;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

        // backCamera is turned off only here and set back to true by closeCamera, so a missing
        // camera 1 does not carry over past a close.
        if (!hasCamera) {
            backCamera = false;
        }
        String id = "0";
        if (backCamera) {
            id = "1";
        }
        // Order matters: videoSize must be chosen before choosePreviewSize runs, because that
        // method takes its target ratio from videoSize's width and height.
        try {
            //获取指定摄像头的特性
            characteristics = cameraManager.getCameraCharacteristics(id);
            //获取摄像头支持的配置属性 已经宽高
            StreamConfigurationMap streamConfigs = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            //获取相机输出视频支持的尺寸
            videoSize = chooseVideoSize(streamConfigs.getOutputSizes(MediaRecorder.class));
            //获取合适的预览视频尺寸
            previewSize = choosePreviewSize(streamConfigs.getOutputSizes(SurfaceTexture.class));
            streamConfigs.getOutputSizes(ImageFormat.JPEG);
            // In landscape the preview width and height go to the view as they are. In portrait
            // they are swapped, so a 1920x1080 preview gives the view a 1080:1920 ratio.
            int orientation = context.getResources().getConfiguration().orientation;
            log("屏幕方向:" + orientation);
            //camera的屏幕方向是反的
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //设置屏幕宽高比例
                previewView.setAspectRatio(previewSize.getWidth(), previewSize.getHeight());
            } else {
                previewView.setAspectRatio(previewSize.getHeight(), previewSize.getWidth());
            }
            //拍照输出尺寸
            captureSize = Collections.max(
                    Arrays.asList(streamConfigs.getOutputSizes(ImageFormat.JPEG)),
                    new CompareSizesByArea());
            // captureSize must be set before startPreview, because setupImageReader sizes the
            // reader from it.
            log("最大拍照尺寸:Width=" + captureSize.getWidth() + " Height=" + captureSize.getHeight());

            //显示适合的视频大小
            previewView.setRecordPreview(previewSize);
            //检测是否有摄像头权限
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Without CAMERA permission the sizes and view ratio are still set, but no device
                // is opened and the caller is not told.
                return;
            }
            //打开摄像头
            cameraManager.openCamera(id, new StateCallback(), null);
        } catch (CameraAccessException e) {
            // Failures in the characteristics lookup or in opening the device are only logged, and
            // the device stays unopened.
            e.printStackTrace();
            log("相机开启失败");
        }

    }

    /**
     * 按面积比较两个size大小
     */
    class CompareSizesByArea implements Comparator<Size> {

        /**
         * Multiplies in long and returns the sign. For example, 4000x3000 against 1920x1080 is
         * 12000000 minus 2073600, so the result is 1, and the subtraction never overflows int.
         */
        @Override
        public int compare(Size first, Size second) {
            // We cast here to ensure the multiplications won't overflow
            return Long.signum((long) first.getWidth() * first.getHeight() -
                    (long) second.getWidth() * second.getHeight());
        }
    }


    /**
     * 获取与屏幕面积一致的视频尺寸，没有则取最后一个
     */
    private Size chooseVideoSize(Size[] videoChoices) {
        // Takes the first output size whose pixel count equals the screen's, e.g. a 1080x1920
        // screen matches 1920x1080. If none matches, it falls back to the last entry, so an empty
        // array would throw.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        //获取合适的视频大小
        int screenArea = dm.heightPixels * dm.widthPixels;
        Size size = null;
        for (Size videoSize : videoChoices) {
            log("视频大小列表 Width：" + videoSize.getWidth() + " Height:" + videoSize.getHeight());
            //寻找到合适的视频大小 尺寸保持一致
            if (screenArea == videoSize.getWidth() * videoSize.getHeight()) {
                size = videoSize;
                break;
            }
        }
        if (size == null) {
            //默认取最后一个
            size = videoChoices[videoChoices.length - 1];
        }
        log("合适的视频大小 Width：" + size.getWidth() + " Height:" + size.getHeight());
        return size;
    }

    /**
     * 获取合适预览尺寸
     */
    private Size choosePreviewSize(Size[] sizes) {
        // An option can win outright only when the video area equals the view area and the option
        // has that same area. Otherwise the options with the video's aspect ratio that cover the
        // view are collected, and the smallest by area is taken. sizes[0] is the last fallback.
        int viewArea = viewWidth * viewHeight;
        int wRatio = videoSize.getWidth();
        int hRatio = videoSize.getHeight();
        int videoArea = wRatio * hRatio;
        Size size = null;

        log("视图大小 Width：" + viewWidth + " Height:" + viewHeight);
        List<Size> optionSizes = new ArrayList<>();
        for (Size optionSize : sizes) {
            int ww = optionSize.getWidth();
            int hh = optionSize.getHeight();
            log("预览大小列表 Width：" + ww + " Height:" + hh);
            // videoArea and viewArea do not change inside the loop, so this test either applies to
            // every option or to none.
            if (videoArea == viewArea) {
                //尺寸相同则为合适的
                if (viewArea == (ww * hh)) {
                    size = optionSize;
                    break;
                }
            }
            //设置合适的尺寸大小
            if (hh == ((ww * hRatio) / wRatio) && ww >= viewWidth && hh >= viewHeight) {
                optionSizes.add(optionSize);
            }
        }

        //寻找到合适小的尺寸大小
        if (size == null && optionSizes.size() > 0) {
            size = Collections.min(optionSizes, new CompareSizesByArea());
        }
        // With no exact-area match and no covering size of the right ratio, the first listed size
        // is used.
        if (size == null) {
            size = sizes[0];
        }
        log("合适的预览大小 Width：" + size.getWidth() + " Height:" + size.getHeight());
        return size;
    }

    /**
     * 开始与摄像头预览
     */
    public void startPreview() {
        // Needs an open device, because it reads cameraDevice, the view's SurfaceTexture,
        // previewSize and captureSize. It closes any earlier session first and builds a new
        // ImageReader.
        try {
            //关闭之前session
            closeSession();
            // The reader is created before the session because its surface must be listed among
            // the session's outputs.
            setupImageReader();
            //创建请求
            requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            //自动对焦
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            //设置预览的大小
            SurfaceTexture surfaceTexture = previewView.getSurfaceTexture();
            //指定绘制图像的缓冲区相当于虚拟surface
            surfaceTexture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
            //显示预览图像的surface
            Surface previewSurface = new Surface(surfaceTexture);
            //就是设置捕获预览图像的surface
            requestBuilder.addTarget(previewSurface);
            // The reader's surface is registered with the session but is not added to
            // requestBuilder, so repeating preview frames never reach the reader.
            Surface imageSurface = imageReader.getSurface();
            //创建一个会话 捕获监听
            cameraDevice.createCaptureSession(Arrays.asList(previewSurface, imageSurface), new CameraCaptureBack(), backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            log("相机打开预览失败 " + e.getMessage());
        }
    }

    /**
     * 设置拍照图像读取，图像写入photoPath
     */
    private void setupImageReader() {
        // Holds at most two images at a time, at the full JPEG capture size. Because the listener
        // handler is null, callbacks arrive on the looper of the thread that called
        // setupImageReader.
        imageReader = ImageReader.newInstance(captureSize.getWidth(), captureSize.getHeight(), ImageFormat.JPEG, 2);
        imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                // The path is read when each image arrives, so whatever photoPath holds at that
                // moment receives the bytes.
                String path = photoPath;
                log("拍照：path " + path);
                //当图片可得到时获取最好图像缓存
                Image image = reader.acquireNextImage();
                // A JPEG image has a single plane that holds the whole encoded file, so its
                // remaining bytes are written to disk unchanged.
                ByteBuffer byteBuffer = image.getPlanes()[0].getBuffer();
                byte[] readBytes = new byte[byteBuffer.remaining()];
                byteBuffer.get(readBytes);
                try {
                    FileOutputStream outputStream = new FileOutputStream(path);
                    outputStream.write(readBytes, 0, readBytes.length);
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Closing the image returns it to the reader. With a limit of two,
                // acquireNextImage fails once two images are held and not closed.
                image.close();
            }
        }, null);
    }

    /**
     * 开始重复请求预览
     */
    private void startRepeatingRequest() {
        // Checks the device again, because the session callback can arrive after closeCamera.
        // CONTROL_MODE_AUTO is set on the shared builder after previewRequest was already built
        // from it.
        if (cameraDevice == null) {
            return;
        }
        try {
            requestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
            captureSession.setRepeatingRequest(requestBuilder.build(), null, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * 重置参数
     */
    private void resetState() {
        // Returns zoom and the crop region to their defaults. closeCamera calls it.
        zoom = 0;
        cropRect = null;
    }

    /**
     * 关闭所有session
     */
    private void closeSession() {
        // Stops the repeating request before closing the session. The field is then cleared, so
        // later calls find no session.
        if (captureSession == null) {
            return;
        }
        try {
            captureSession.stopRepeating();
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        captureSession.close();
        captureSession = null;
    }

    /**
     * 关闭摄像
     */
    public void closeCamera() {
        // Releases the reader, session and device in that order, and drops the CameraManager
        // reference. The background thread is left running until stopBackgroundThread ends it.
        running = false;
        backCamera = true;
        resetState();
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (cameraManager != null) {
            cameraManager = null;
        }
    }


    /**
     * 聚焦回调
     */
    class FocusCallback extends CameraCaptureSession.CaptureCallback {

        CameraGatherManager manager;

        @Override
        public void onCaptureProgressed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull CaptureResult partialResult) {
            handleFocusResult(partialResult);
        }

        @Override
        public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
            handleFocusResult(result);
        }

        /**
         * Acts only when autofocus reports a locked state, focused or not. It sets the trigger
         * back to idle, switches to continuous-video focus with auto exposure on, and restarts
         * repeating from the shared builder. Other states, and results without an AF state, are
         * ignored. Both partial and total results come through here.
         */
        private void handleFocusResult(CaptureResult result) {
            manager.log("聚焦回调");
            Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
            if (afState == null) {
                return;
            }
            if (CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED == afState || afState == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED) {
                //2、聚焦触发置为空闲
                manager.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
                //3、恢复为连续聚焦
                manager.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
                manager.requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                //恢复预览
                try {
                    manager.captureSession.setRepeatingRequest(manager.requestBuilder.build(), null, manager.backgroundHandler);
                } catch (CameraAccessException e) {
                    manager.log("聚焦回调" + e.getMessage());
                }
            }
        }
    }

    /*
    取消聚焦触发并恢复预览请求
    */
    final void triggerAutoFocus() {
        // Package-visible so TriggerAutoFocusCallback can call it. It resumes the preview with
        // previewRequest from onConfigured. Catching Exception means a null session or builder is
        // printed instead of thrown.
        try {
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
            captureSession.setRepeatingRequest(previewRequest, null, backgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void log(String msg) {
        DLog.log(tag, msg);
    }

}
