/*
 * Process-wide store of permission values, keyed first by service center id and then by exam type;
 * putPermission fills it and getPermission reads it back, returning 0 for any pair never stored.
 */
package com.selsatra.biz_image_diagnosis.entity;

import java.util.HashMap;

public class ImageDiagnosisPermissionEntity {
    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static ImageDiagnosisPermissionEntity instance = new ImageDiagnosisPermissionEntity();

    private HashMap<Integer, HashMap<String, Integer>> permissionMap = new HashMap<>();

    private ImageDiagnosisPermissionEntity() {

    }

    public static ImageDiagnosisPermissionEntity getInstance() {
        return instance;
    }

    /**
     * Creates the inner map the first time a center is seen; storing the same center and exam type
     * again overwrites the earlier value.
     */
    public void putPermission(int serviceCenterId, String examType, int permission) {
        HashMap<String, Integer> permissionSubMap = permissionMap.get(serviceCenterId);
        if (permissionSubMap == null) {
            permissionSubMap = new HashMap<>();
            permissionMap.put(serviceCenterId, permissionSubMap);
        }
        permissionSubMap.put(examType, permission);
    }

    public int getPermission(int serviceCenterId, String examType) {
        HashMap<String, Integer> permissionSubMap = permissionMap.get(serviceCenterId);
        if(permissionSubMap == null){
            return 0;
        }
        Integer permission = permissionSubMap.get(examType);
        return permission == null ? 0 : permission;
    }
}
