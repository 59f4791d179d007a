/*
 * Builds a list of four permissions (storage write, camera, audio recording, phone state), each
 * paired with a localized description string. It hands the list to PermissionUtils.checkPermission
 * through an anonymous callback and returns that call's boolean result unchanged.
 */
package com.selsatra.hushi.education.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.selsatra.hushi.R;
import com.selsatra.hushi.education.data.bean.PermissionBean;

import java.util.ArrayList;
import java.util.List;

public class EnterViewUtil {

    /**
     * permissionInit dereferences this, so only instances made through the Activity constructor or
     * create can call it.
     */
    private Activity mContext;

    public EnterViewUtil(){
    }
    public EnterViewUtil(Activity aty){
        mContext = aty;
    }
    public static EnterViewUtil create(Activity aty){
        return new EnterViewUtil(aty);
    }

    /**
     * 权限控制
     */
    public boolean permissionInit(){
        // Final so the anonymous callback below can capture it.
        final List<PermissionBean> mPermissionList = new ArrayList<>();
        mPermissionList.add(new PermissionBean(Manifest.permission.WRITE_EXTERNAL_STORAGE, mContext.getResources().getString(R.string.permission_write_external_storage)));
        mPermissionList.add(new PermissionBean(Manifest.permission.CAMERA, mContext.getResources().getString(R.string.permission_camera)));
        mPermissionList.add(new PermissionBean(Manifest.permission.RECORD_AUDIO, mContext.getResources().getString(R.string.permission_record_audio)));
        mPermissionList.add(new PermissionBean(Manifest.permission.READ_PHONE_STATE, mContext.getResources().getString(R.string.permission_read_phone_state)));

        // The callback hands back the same list instance on every call.
        return PermissionUtils.checkPermission(mContext, new PermissionUtils.PermissionUtilsInter() {
            @Override
            public List<PermissionBean> getApplyPermissions() {
                return mPermissionList;
            }

            @Override
            public AlertDialog.Builder getTipAlertDialog() {
                // None of the four dialog getters supplies a builder or dialog; each returns null.
                return null;
            }

            @Override
            public AlertDialog.Builder getTipAppSettingAlertDialog() {
                return null;
            }

            @Override
            public Dialog getTipAppSettingDialog() {
                return null;
            }

            @Override
            public Dialog getTipDialog() {
                return null;
            }
        });
    }

}
