/*
 * Describes one room participant: id, nick name, avatar and role; mic, camera, whiteboard and chat
 * flags; a trophy count; a state string; an expand flag; and an optional list of DeviceBean
 * entries. The TreeDataType annotations name UserItemParent and DeviseItemParent as the item
 * classes for a user and for one of its devices. RoomStore finds, changes and removes these
 * objects in place, and its list removal relies on equals, which compares only the id. compareTo
 * orders users by their role read as a number.
 */
package com.selsatra.hushi.education.data.bean;

import android.support.annotation.NonNull;

import com.selsatra.hushi.education.ui.room.recyclerview.DeviseItemParent;
import com.selsatra.hushi.education.ui.room.recyclerview.TreeDataType;
import com.selsatra.hushi.education.ui.room.recyclerview.UserItemParent;

import java.util.List;

@TreeDataType(iClass = UserItemParent.class)
public class UserInfo implements Comparable<UserInfo>{
    /**
     * The state field is a free string; setState does not check it against these constants.
     */
    public static final String STATE_NORMAL="normal";
    public static final String STATE_SCREEN="screen";
    public static final String STATE_CONNECTED="connected";
    public static final String STATE_VIDEO="video";

    private String sCustom;

    private String nickName;
    private boolean micClosed;
    private boolean whiteBoardAccess;
    private boolean camClosed;
    private boolean chatBanned;
    private String  id;
    private String state;
    private String role;
    private int trophyCount;
    private String avatar;
    /**
     * Read and written through setExpand and getExpand, and left out of toString.
     */
    private  boolean expand;
    /**
     * Null until set; RoomStore.addDevice creates the list on the first device it adds.
     */
    private List<DeviceBean> devises;

    public List<DeviceBean> getDevises() {
        return devises;
    }

    public void setDevises(List<DeviceBean> devises) {
        this.devises = devises;
    }

    public UserInfo() {
    }

    public UserInfo(String id) {
        this.id = id;
    }

    public UserInfo(String id, String nickName, String avatar) {
        this.id = id;
        this.nickName = nickName;
        this.avatar = avatar;
    }

    /**
     * Two UserInfo objects with the same id are equal whatever their other fields hold;
     * RoomStore.removeRoomUser matches on this through List.remove.
     */
    @Override
    public boolean equals(Object o) {
        if(o==null){
            return false;
        }else if(this==o){
            return true;
        }
        if(o instanceof UserInfo){
            return ((UserInfo) o).id.equals(id);
        }
        return false;
    }

    public String getSCustom() {
        return sCustom;
    }

    public void setSCustom(String sCustom) {
        this.sCustom = sCustom;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean isMicClosed() {
        return micClosed;
    }

    public void setMicClosed(boolean micClosed) {
        this.micClosed = micClosed;
    }

    public boolean isWhiteBoardAccess() {
        return whiteBoardAccess;
    }

    public void setWhiteBoardAccess(boolean whiteBoardAccess) {
        this.whiteBoardAccess = whiteBoardAccess;
    }

    public boolean isCamClosed() {
        return camClosed;
    }

    public void setCamClosed(boolean camClosed) {
        this.camClosed = camClosed;
    }

    public boolean isChatBanned() {
        return chatBanned;
    }

    public void setChatBanned(boolean chatBanned) {
        this.chatBanned = chatBanned;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }


    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public int getTrophyCount() {
        return trophyCount;
    }

    public void setTrophyCount(int trophyCount) {
        this.trophyCount = trophyCount;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Leaves out devises and expand, so printed users show no devices.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "sCustom='" + sCustom + '\'' +
                ", nickName='" + nickName + '\'' +
                ", micClosed=" + micClosed +
                ", whiteBoardAccess=" + whiteBoardAccess +
                ", camClosed=" + camClosed +
                ", chatBanned=" + chatBanned +
                ", id='" + id + '\'' +
                ", state='" + state + '\'' +
                ", role='" + role + '\'' +
                ", trophyCount=" + trophyCount +
                ", avatar='" + avatar + '\'' +
                '}';
    }

    /**
     * Both roles are parsed with Long.valueOf, which throws NumberFormatException for a null or
     * non-numeric role. It returns 1 when this role is larger and -1 otherwise, never 0. For
     * example, this role "2" against "1" gives 1, so this user sorts after; equal roles give -1.
     */
    @Override
    public int compareTo( @NonNull UserInfo userInfo) {
        //从小到大
        if (Long.valueOf(userInfo.getRole())<Long.valueOf(this.getRole())){
            return 1;
        }else {
            return -1;
        }
    }


    public void setExpand(boolean expand) {
        this.expand = expand;
    }
    public boolean getExpand(){
        return expand;
    }
    /**
     * RoomStore matches devices by deviceID and sets voiceVideo to true in closeVideo and to false
     * in openVideo. equals is not overridden, so two DeviceBean objects are equal only when they
     * are the same object.
     */
    @TreeDataType(iClass = DeviseItemParent.class)
    public static class DeviceBean{
        private String deviceID;
        private boolean voiceVideo;

        public boolean isVoiceVideo() {
            return voiceVideo;
        }

        public void setVoiceVideo(boolean voiceVideo) {
            this.voiceVideo = voiceVideo;
        }



        public String getDeviceID() {
            return deviceID;
        }

        public void setDeviceID(String deviceID) {
            this.deviceID = deviceID;
        }

        @Override
        public String toString() {
            return "DeviceBean{" +
                    "deviceID='" + deviceID + '\'' +
                    ", voiceVideo=" + voiceVideo +
                    '}';
        }
    }


}
