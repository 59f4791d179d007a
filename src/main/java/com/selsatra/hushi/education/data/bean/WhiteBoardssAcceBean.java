/*
 * Pairs a user ID with a whiteboard-access flag, the same two values that RoomStore.updateWhite
 * takes. The flag starts as false and the ID as null.
 */
package com.selsatra.hushi.education.data.bean;

public class WhiteBoardssAcceBean {

    private String userId;
    private boolean whiteBoardAccess;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Named with a get prefix rather than is, unlike the matching accessor on UserInfo.
     */
    public boolean getWhiteBoardAccess() {
        return whiteBoardAccess;
    }

    public void setWhiteBoardAccess(boolean whiteBoardAccess) {
        this.whiteBoardAccess = whiteBoardAccess;
    }

    @Override
    public String toString() {
        // Wraps the boolean in quotes, so it prints as whiteBoardAccess='true' rather than as a
        // bare value.
        return "WhiteBoardssAcceBean{" +
                "userId='" + userId + '\'' +
                ", whiteBoardAccess='" + whiteBoardAccess + '\'' +
                '}';
    }
}
