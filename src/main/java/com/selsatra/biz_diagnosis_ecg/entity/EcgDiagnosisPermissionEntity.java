/*
 * Keeps permission values in one shared instance for the whole process, keyed first by permission
 * type and then by permission id.
 */
package com.selsatra.biz_diagnosis_ecg.entity;

import java.util.HashMap;

public class EcgDiagnosisPermissionEntity {

    private static EcgDiagnosisPermissionEntity INSTANCE = new EcgDiagnosisPermissionEntity();

    private HashMap<Integer, HashMap<String, Integer>> permissionMap;

    private EcgDiagnosisPermissionEntity() {
        permissionMap = new HashMap<>();
    }

    public static EcgDiagnosisPermissionEntity getInstance() {
        return INSTANCE;
    }

    /**
     * Creates the inner map on the first value for a type; a later put with the same type and id
     * replaces the earlier value.
     */
    public void put (int permissionType, String perm_id, int permission) {
        HashMap permMap = permissionMap.get(permissionType);
        if (permMap == null) {
            permMap = new HashMap();
        }
        permissionMap.put(permissionType, permMap);
        permMap.put(perm_id, permission);
    }

    /**
     * Returns 0 when the type or the id has no stored value, so a missing entry and a stored 0
     * look the same to callers.
     */
    public int get (int permissionType, String perm_id) {
        HashMap permMap = permissionMap.get(permissionType);
        int result;
        if (permMap == null) {
            result = 0;
        } else {
            Integer value = (Integer) permMap.get(perm_id);
            result = value == null ? 0 : value;
        }
        return result;
    }
}
