/*
 * Keeps two static values for the whole process: a list of integer ids, empty until replaced, and
 * a create-permission flag, false until set. getIds returns the live list, so any change made
 * through it is seen by every caller.
 */
package com.selsatra.biz_video_conference.entity;

import java.util.ArrayList;
import java.util.List;

public class UserInfo {
    private static List<Integer> sIds = new ArrayList<>();
    private static boolean sCreatePermission;

    public static List<Integer> getIds() {
        return sIds;
    }

    public static void setIds(List<Integer> ids) {
        sIds = ids;
    }

    public static boolean isCreatePermission() {
        return sCreatePermission;
    }

    public static void setCreatePermission(boolean createPermission) {
        sCreatePermission = createPermission;
    }
}
