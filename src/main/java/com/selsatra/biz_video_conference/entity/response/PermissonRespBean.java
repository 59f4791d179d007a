/*
 * Carries a single allow_create flag, emitted by VideoConferenceManager.getPermission; it reads
 * false until set.
 */
package com.selsatra.biz_video_conference.entity.response;

public class PermissonRespBean {
    boolean allow_create;

    public boolean isAllow_create() {
        return allow_create;
    }

    public void setAllow_create(boolean allow_create) {
        this.allow_create = allow_create;
    }
}
