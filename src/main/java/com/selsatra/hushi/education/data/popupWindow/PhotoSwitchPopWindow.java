/*
 * Shows a full-screen popup that offers two image sources: the gallery, reached through
 * ACTION_GET_CONTENT after a storage-permission check, and the camera, which writes to a
 * timestamped file in the external cache. Results return to the host Activity through
 * onActivityResult with Constant's request codes, and the camera file's Uri is stored in
 * Constant.PICTURES_IMAGE_URL for the host to read. The constructor inflates and wires the views,
 * showPhotoPopupWindow displays them, and each of the four click handlers dismisses the popup
 * before acting.
 */
package com.selsatra.hushi.education.data.popupWindow;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selsatra.hushi.R;
import com.selsatra.hushi.education.constant.Constant;

import java.io.File;

public class PhotoSwitchPopWindow {

    /**
     * mContext is cast to Activity for the permission request and the gallery launch, so it must
     * also be an Activity or those clicks throw ClassCastException; mActivity launches the camera.
     */
    public PhotoSwitchPopWindow(Activity activity,Context mContext) {
        this.mActivity = activity;
        this.mContext = mContext;
        initView(mContext);
    }

    private PopupWindow photoPop;
    private Activity mActivity;
    private Context mContext;
    private LinearLayout ll_tran_live;
    private TextView tv_ban_live_speak;
    private TextView tv_speak_cannel;
    private LinearLayout ll_pd_taking_pictures;
    private static final String TAG_CLASS = "PhotoSwitchPopWindow";
    private TranOnClickListener tranOnClickListener = new TranOnClickListener();
    private PhotoOnClickListener photoOnClickListener = new PhotoOnClickListener();
    private CannelOnClickListener cannelOnClickListener = new CannelOnClickListener();
    private PictureOnClickListener pictureOnClickListener = new PictureOnClickListener();
    /**
     * 添加显示
     * */
    private void initView(Context mContext){
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_live_speak_window, null);
        photoPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        ll_tran_live = (LinearLayout) view.findViewById(R.id.ll_personnel_transparent_live);
        tv_ban_live_speak = (TextView) view.findViewById(R.id.tv_pop_ban_speak_live);
        tv_speak_cannel = (TextView) view.findViewById(R.id.tv_pop_speak_cancle);
        ll_pd_taking_pictures = (LinearLayout) view.findViewById(R.id.ll_pd_taking_pictures);

        ll_tran_live.setOnClickListener(tranOnClickListener);
        tv_ban_live_speak.setOnClickListener(photoOnClickListener);
        tv_speak_cannel.setOnClickListener(cannelOnClickListener);
        ll_pd_taking_pictures.setOnClickListener(pictureOnClickListener);

    }

    public void showPhotoPopupWindow(View rootView) {
        photoPop.setAnimationStyle(R.style.AnimBottomIn);
        // A background drawable together with outside-touchable lets a tap outside the content
        // dismiss the popup.
        photoPop.setBackgroundDrawable(new BitmapDrawable());
        photoPop.setFocusable(true);
        photoPop.setOutsideTouchable(true);
        photoPop.showAtLocation(rootView, Gravity.LEFT, 0, 0);
    }


    private class TranOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            photoPopDismiss();
        }
    }

    private class PhotoOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            photoPopDismiss();
            // Without the write permission, it requests it with request code 7 and does not open
            // the gallery; the user must tap again after granting.
            if (ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) mContext,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},7);
            } else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                ((Activity)mContext).startActivityForResult(intent,Constant.PHOTO_REQUEST_GALLERY);
            }
        }
    }

    private class CannelOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            photoPopDismiss();
        }
    }

    private class PictureOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            photoPopDismiss();
            pickFromCamera();
        }
    }

    /**
     * Dismisses the popup and drops the reference, so a repeat call finds null and does nothing.
     */
    private void photoPopDismiss(){
        if( photoPop != null){
            if( photoPop.isShowing() ){
                this.photoPop.dismiss();
                photoPop = null;
            }
        }
    }

    private void pickFromCamera() {
        //准备一个空的图片路径
        String fileName = System.currentTimeMillis() + ".jpg";
        File tempFile = new File(mContext.getExternalCacheDir(), fileName);
        Uri fileUri = Uri.fromFile(tempFile);
        //跳转到调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Greater than M means API 24 and above, where the camera gets a content Uri. The
        // authority is the package name plus ".FileProvider" and must match a FileProvider the app
        // declares.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M){    //版本24及以上，需要通过FileProvider生成Uri对象
            Uri uri = FileProvider.getUriForFile(mContext,
                    mActivity.getApplicationContext().getPackageName() + ".FileProvider", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }else {     //否则使用Uri.fromFile(file)方法获取Uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        Constant.PICTURES_IMAGE_URL = fileUri;
        mActivity.startActivityForResult(intent, Constant.REQUEST_CODE_CAMERA);

    }

}
