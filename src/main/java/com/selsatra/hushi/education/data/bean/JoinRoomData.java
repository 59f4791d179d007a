/*
 * Nested holder for a join request: a message type plus a DataBean that pairs a RoomInfoBean
 * describing the room with a UserInfoBean describing the joining user. Every level has only
 * getters and setters, with no checks. Unset nested objects stay null, so both beans must be set
 * before a caller reads through getData().
 */
package com.selsatra.hushi.education.data.bean;

/** A join request: the room's kind and size and the joining user. */
public class JoinRoomData {
    /**
     * A plain string; this class defines no allowed values.
     */
    private String messageType;
    private DataBean data;

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds the two parts of the request; either may be null until set.
     */
    public static class DataBean {
        private RoomInfoBean roomInfo;
        private UserInfoBean userInfo;

        public RoomInfoBean getRoomInfo() {
            return roomInfo;
        }

        public void setRoomInfo(RoomInfoBean roomInfo) {
            this.roomInfo = roomInfo;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }

        /**
         * Room kind and capacity, both kept as strings.
         */
        public static class RoomInfoBean {
            private String type;
            /**
             * Capacity is text, not an int, so numeric use needs parsing first, e.g. "2" must
             * become 2.
             */
            private String roomCapacity;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getRoomCapacity() {
                return roomCapacity;
            }

            public void setRoomCapacity(String roomCapacity) {
                this.roomCapacity = roomCapacity;
            }
        }

        /**
         * Describes the joining user: identity and display fields as strings, media and permission
         * flags as booleans, and a trophy count.
         */
        public static class UserInfoBean {
            /**
             * The user id is held as a string and is not checked here.
             */
            private String id;
            private String nickName;
            private String avatar;
            /**
             * role, state and terminalType are free strings; nothing here limits them to a set of
             * values.
             */
            private String role;
            private String state;
            private String terminalType;
            /**
             * Its getter and setter keep the lowercase s prefix: getsCustom and setsCustom.
             */
            private String sCustom;
            /**
             * All four flags default to false, so an unset user counts as camera and microphone
             * open, chat allowed and no whiteboard access.
             */
            private boolean camClosed;
            private boolean micClosed;
            private boolean chatBanned;
            private boolean whiteBoardAccess;
            /**
             * Defaults to 0 when unset.
             */
            private int trophyCount;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getRole() {
                return role;
            }

            public void setRole(String role) {
                this.role = role;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getTerminalType() {
                return terminalType;
            }

            public void setTerminalType(String terminalType) {
                this.terminalType = terminalType;
            }

            public String getsCustom() {
                return sCustom;
            }

            public void setsCustom(String sCustom) {
                this.sCustom = sCustom;
            }

            public boolean isCamClosed() {
                return camClosed;
            }

            public void setCamClosed(boolean camClosed) {
                this.camClosed = camClosed;
            }

            public boolean isMicClosed() {
                return micClosed;
            }

            public void setMicClosed(boolean micClosed) {
                this.micClosed = micClosed;
            }

            public boolean isChatBanned() {
                return chatBanned;
            }

            public void setChatBanned(boolean chatBanned) {
                this.chatBanned = chatBanned;
            }

            public boolean isWhiteBoardAccess() {
                return whiteBoardAccess;
            }

            public void setWhiteBoardAccess(boolean whiteBoardAccess) {
                this.whiteBoardAccess = whiteBoardAccess;
            }

            public int getTrophyCount() {
                return trophyCount;
            }

            public void setTrophyCount(int trophyCount) {
                this.trophyCount = trophyCount;
            }
        }
    }
}
