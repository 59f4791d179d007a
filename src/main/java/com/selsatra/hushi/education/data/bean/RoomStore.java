/*
 * Keeps room-wide state in one instance, created on the first getInstance call through a holder
 * class. That state covers the room's users with a running head count, the banned and authorized
 * user IDs, a teacher ID, a folder ID, a document-tab bean and avatar-URL helpers. Per-user
 * queries and updates go through findUserById, which scans roomUserList and returns null for an
 * empty ID or an unknown user, so those calls quietly do nothing or return false when the user is
 * absent. The head count is kept apart from the list: adds and removes change it by one,
 * addRoomUsers sets it from the caller, and clearing the list leaves it as it was.
 */
package com.selsatra.hushi.education.data.bean;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import modulebase.net.common.MBaseUrlManger;

public class RoomStore {

    /**
     * Not recomputed from roomUserList.size(); only addRoomUser, removeRoomUser, addRoomUsers,
     * addUserNum and removeUserNum change it.
     */
    private int mUserNum;
    private static final String TAG = "RoomStore";
    /**
     * volatile covers swapping the list reference in addRoomUsers or setRoomUserList, not the
     * list's own contents. addRoomUser puts the teacher at index 0.
     */
    private volatile List<UserInfo> roomUserList= new LinkedList<>();//房间内所有的用户
    //禁言
    private volatile List<String> bannedList=new ArrayList<>();
    //授权
    private volatile List<String> authorizationId=new ArrayList<>();
    //讲台历史记录标记
    private volatile String teacherId="";
    /**
     * -1 until setFolderId is called.
     */
    private int topFolderId=-1;
    private DocTabBean docTabBean;
    //聚光灯
    private volatile Map<String,String> catchUIDList=new HashMap<>();

    /**
     * Built once when RoomStore is loaded, from the base URL returned by MBaseUrlManger.getRcUrl()
     * followed by "avatar".
     */
    private static final String URL_HEAD = MBaseUrlManger.getRcUrl() + "avatar"; //头像
    //讲台user id
    public void setTeacherId(String teacherId)
    {
        this.teacherId=teacherId;
    }
    public String getTeacherId()
    {
        return this.teacherId;
    }

    //禁言
    public void bannedUser(String uid)
    {
        // Duplicates are not checked; List.remove(Object) in removeBanned drops only the first
        // match, so a user banned twice needs two removals.
        bannedList.add(uid);
    }
    public void removeBanned(String uid)
    {
        bannedList.remove(uid);
    }
    public boolean hasBanned(String uid)
    {
        for (String id:bannedList
             ) {
            if(id.equals(uid))
                return true;
        }
        return false;
    }

    /**
     * Reads the same mic flag as getmicClosed; an unknown user gives false.
     */
    public boolean closeAudioContains(String uid){
        UserInfo userInfo=findUserById(uid);
        if (userInfo!=null){
            return userInfo.isMicClosed();
        }else {
            return false;
        }
    }

    /**
     * Sets voiceVideo to true on every device of the user whose ID matches; openVideo sets it back
     * to false.
     */
    public void closeVideo(String uid,String deviceid){
        UserInfo userInfo=findUserById(uid);
        if (userInfo!=null){
            if (userInfo.getDevises()!=null){
                for (UserInfo.DeviceBean deviceBean:userInfo.getDevises()){
                    if (deviceBean.getDeviceID().equals(deviceid)){
                        deviceBean.setVoiceVideo(true);
                    }
                }
            }
        }
    }
    /**
     * Returns the flag of the first matching device, and false for an unknown user, a null device
     * list or no matching device.
     */
    public boolean  closeVideoContains(String uid,String deviceid){
        UserInfo userInfo=findUserById(uid);
        if (userInfo!=null&&userInfo.getDevises()!=null){
            for (UserInfo.DeviceBean deviceBean:userInfo.getDevises()){
                if (deviceBean.getDeviceID().equals(deviceid)){
                    return deviceBean.isVoiceVideo();
                }
            }
        }
        return false;
    }

    public void updateMic(String userId, boolean isMicClosed) {
        UserInfo info = findUserById(userId);
        if (info != null) info.setMicClosed(isMicClosed);
    }
    public void updateWhite(String uid,boolean isWhiteBoardAccess) {
        UserInfo userInfo=findUserById(uid);
        if (userInfo!=null&&userInfo.getId().equals(uid)){
            userInfo.setWhiteBoardAccess(isWhiteBoardAccess);
        }
    }
    public boolean getWhiteAccess(String uid){
        UserInfo userInfo=findUserById(uid);
        if (userInfo!=null){
            return userInfo.isWhiteBoardAccess();
        }else {
            return false;
        }
    }
    public boolean getmicClosed(String uid){
        UserInfo userInfo=findUserById(uid);
        if (userInfo!=null){
            return userInfo.isMicClosed();
        }else {
            return false;
        }

    }
    public void openVideo(String uid,String deviceid){
        UserInfo userInfo=findUserById(uid);
        if (userInfo!=null){
            if (userInfo.getDevises()!=null){
                for (UserInfo.DeviceBean deviceBean:userInfo.getDevises()){
                    if (deviceBean.getDeviceID().equals(deviceid)){
                        deviceBean.setVoiceVideo(false);
                    }
                }
            }
        }
    }

    //授权
    public void addAuthorizationId(String uid)
    {
        authorizationId.add(uid);
    }
    /**
     * Only the first matching entry is removed, found by index; an ID that is absent leaves the
     * list unchanged.
     */
    public void deleteAuthorizationId(String uid)
    {
        int pos=-1;
        for (int i=0;i<authorizationId.size();i++)
        {
            if(authorizationId.get(i).equals(uid))
            {
                pos=i;
                break;
            }
        }
        if(pos!=-1)
        {
            authorizationId.remove(pos);
        }
    }
    public boolean hasAuthorization(String uid)
    {

        for (String id:authorizationId
                ) {
            if(id.equals(uid))
                return true;
        }
        return false;
    }
    /**
     * 清除所有的禁言记录
     */
    public void clearPersonDetail(){
        bannedList.clear();
        authorizationId.clear();
        docTabBean=null;
    }
    public void setFolderId(int folderId){
        this.topFolderId=folderId;
    }
    public int getTopFolderId(){
        return this.topFolderId;
    }

    public void setDocTabBean(DocTabBean docTabBean) {
        this.docTabBean = docTabBean;
    }
    public DocTabBean getDocTabBean() {
        return docTabBean;
    }

    /**
     * The holder class is initialized only when getInstance first reads it, so the single instance
     * is created lazily without locking.
     */
    private static class SingleTon{
        private static RoomStore instance =new RoomStore();
    }
    public static RoomStore getInstance(){
        return SingleTon.instance;
    }
    private RoomStore(){}
    /**
     * A user whose ID is already present is ignored and the count stays the same. A null or empty
     * ID is never found by findUserById, so such a user is always appended as new.
     */
    public void addRoomUser(UserInfo userInfo){
        //已经存在的用户 不需要添加
        if(findUserById(userInfo.getId())==null){
            if(GlobalParams.getInstance().getTeacherId().equals(userInfo.getId())){
                roomUserList.add(0,userInfo);
            }else{
                roomUserList.add(userInfo);
            }
            mUserNum ++;
        }
    }
    /**
     * Adopts the caller's list object itself, so later changes through either reference are
     * shared; the count comes from numberOfPeople, not from the list size.
     */
    public void addRoomUsers(List<UserInfo> roomUsers,int numberOfPeople){
        this.roomUserList= roomUsers;
        this.mUserNum=numberOfPeople;
    }
    /**
     * List.remove matches through UserInfo.equals, which compares only the id, and the count drops
     * only when a user was found.
     */
    public void removeRoomUser(String uid){
        UserInfo userInfo=findUserById(uid);
        if(userInfo!=null) {
            roomUserList.remove(userInfo);
            mUserNum--;
        }
    }

    /**
     * The head count is not reset here; removeAllList does the same clear.
     */
    public void removeAllRoomUsers(){
        roomUserList.clear();
    }

    /**
     * Returns the first entry whose ID equals uid; an entry with a null ID never matches, because
     * uid.equals(null) is false.
     */
    public UserInfo findUserById(String uid){
        if(TextUtils.isEmpty(uid)) {
            return null;
        }
        for(int i=0;i<roomUserList.size();i++) {
            UserInfo info = roomUserList.get(i);
            if(uid.equals(info.getId())) {
                return info;
            }
        }
        return null;
    }

    /**
     * uid + "" turns a null uid into the text "null", which is then looked up like any other ID.
     * The device list is created on first use, and the same device ID can be added more than once.
     */
    public boolean addDevice(String uid, String deviseId) {
        UserInfo userInfo = findUserById(uid + "");
        if (userInfo != null) {
            if (userInfo.getDevises() == null) {
                userInfo.setDevises(new ArrayList<UserInfo.DeviceBean>());
            }
            UserInfo.DeviceBean device = new UserInfo.DeviceBean();
            device.setDeviceID(deviseId);
            userInfo.getDevises().add(device);
            return true;

        }
        return false;
    }
    /**
     * Works through getInstance, which is this same single instance; returns true only when a
     * device was actually removed, dropping the first match.
     */
    public boolean deleteDevice(String uuid,String deviseId){
        UserInfo studentInfo = RoomStore.getInstance().findUserById(uuid + "");
        if (studentInfo != null && studentInfo.getDevises() != null) {
            int pos = -1;
            List<UserInfo.DeviceBean> devises = studentInfo.getDevises();
            for (int i = 0; i < devises.size(); i++) {
                if (devises.get(i).getDeviceID().equals(deviseId)) {
                    pos = i;
                    break;
                }
            }
            if (pos != -1) {
                devises.remove(pos);
                return true;
            }
        }
        return false;
    }

    /**
     * 更新奖杯数量
     * @param uid
     * @param cupNum
     */
    public void setCupNumUserId(String uid, int cupNum){
        if(TextUtils.isEmpty(uid)){
            return ;
        }
        for(int i=0;i<roomUserList.size();i++){
            if(roomUserList.get(i).getId().equals(uid)) {
                roomUserList.get(i).setTrophyCount(cupNum);
            }
        }
    }

    @SuppressLint("DefaultLocale")
    public String getHeadImageUrl(long uid) {
        long index = uid % 32;
        return String.format("%s/avator_%d.png", URL_HEAD, index+1);
    }

    @SuppressLint("DefaultLocale")
    public String getHeadImageUrl(long uid, String remoteAvatar) {
        if (!TextUtils.isEmpty(remoteAvatar)) {
            return remoteAvatar;
        }
        long index = uid % 32;
        return String.format("%s/avator_%d.png", URL_HEAD, index+1);
    }

    /**
     * Returns the live list, so callers' changes affect the store directly.
     */
    public List<UserInfo> getRoomUserList() {
        return roomUserList;
    }
    public int getUserNum(){
        return mUserNum;
    }
    /**
     * Changes only the counter; the user list is not touched.
     */
    public void removeUserNum(){
        mUserNum--;
    }
    public void addUserNum(){
        mUserNum++;
    }
    /**
     * Replaces the list reference but leaves mUserNum unchanged.
     */
    public void setRoomUserList(List<UserInfo>roomUserList){
        this.roomUserList=roomUserList;
    }
    public void removeAllList(){
        this.getRoomUserList().clear();
    }
}
