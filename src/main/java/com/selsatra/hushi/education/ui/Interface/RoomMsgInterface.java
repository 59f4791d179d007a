package com.selsatra.hushi.education.ui.Interface;

import com.selsatra.hushi.education.data.bean.DocTabBean;
import com.selsatra.hushi.education.data.bean.UserInfo;

import java.util.List;

/**
 * 类的功能描述：房间消息回调
 */
public interface RoomMsgInterface {

    //用户进入房间，加入批量消息队列
    void onUserSelfJoinRoom(
            boolean isTeacherInClass,//是否在上课(classOn)
            String mode,//课堂模式
            double screenRatio,//当前白板的比例
            int userNum,//房间人数
            List<UserInfo> users,//当前房间的用户数据
            List<UserInfo> connectedUsers,//已连接的用户数据
            boolean chatAllBanned,//是否全员禁言
            DocTabBean docTabBean
    );

    //上课后，房间有人进来显示
    void onMemberJoinRoom(UserInfo userInfo);
    //接收消息
    void receiveTextMessage(String contentStr);
    //踢出房间
    void kickOutRoom(String userId);
    //允许一个人说话
    void allowUserSpeak(String userId);
    //禁止人说话
    void forbidUserSpeak(String userId);
    //允许大家说话
    void allowAllSpeak();
    //禁止大家说话
    void forbidAllSpeak();
    //允许白板操作
    void whiteboardAccess(String userId,boolean access);
    //允许摄像头操作
    void controlCam(String userId, boolean camClosed);
    //允许麦克风操作
    void controlMic(String userId, boolean micClosed);
    //房间错误信息处理
    void error(int errno);
    //白板比例同步
    void screenRatioMode(double ratio,String mode);
    //房堂更新
    void onUpdateDocTab(DocTabBean docTabBean);
}
