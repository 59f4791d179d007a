/*
 * Holds app-wide constants and mutable static settings: log codes, intent keys, request codes,
 * message types, and the document and socket server addresses. For the document and socket
 * addresses, each getter compares ServerCRM's current API address against two built-in servers.
 * For those servers it returns built-in values; for any other server it returns what the matching
 * setter stored. Those setters therefore have to run before the getters, or the getters return
 * null or 0.
 */
package com.selsatra.hushi.education.constant;

import android.net.Uri;

import com.selsatra.hushi.education.socket.WebSocketService;
import com.selsatra.model_account.ServerCRM;

import modulebase.net.common.MBaseUrlManger;

public class Constant {
    public final static String EQUIPMENT_CODE_LOG_101 = "101";
    public final static String EQUIPMENT_CODE_LOG_102 = "102";
    public final static String EQUIPMENT_CODE_LOG_103 = "103";
    public final static String EQUIPMENT_CODE_LOG_104 = "104";
    public final static String EQUIPMENT_CODE_LOG_105 = "105";
    public final static String EQUIPMENT_CODE_LOG_106 = "106";
    /**
     * Read once, when the class is first initialized, so a later change in MBaseUrlManger is not
     * reflected here.
     */
    public static String BaseUrl = MBaseUrlManger.getRcUrl();
    public static String SERVER_CLAUSE_URL;//服务条款
    public static String SHARE_CLASS_ROOM_URL;//分享课堂介绍链接
    public static String iPLocationUrl = "";
    public static int EQUIPMENT_WIDTH = 0;
    public static int EQUIPMENT_HEIGHT = 0;
    public static boolean USER_ISROOM = false;
    public static final String DOC_CONTENT_REQ = "doc_content_req"; //共享内容请求
    public static final String DOC_SCREEN_SHARE = "req_screen_share"; //屏幕共享请求
    public static final String SWITCH_SCREEN_RATIO = "capscreen"; //切换分辨率

    public static String SDK_HOST_SERVICE; //SDK提供的服务器ip
    public static int SDK_PORT_SERVICE = 0;//SDK提供的服务器端口
    public static String DocUrl;//文档服务地址
    public static WebSocketService wsService;//socket通信对象

    public static final String KEY_COMPANY_SYKLXM = "SYKLXM";
    public static final String KEY_COMPANY_LIVE = "VIDEOLIVE";
    public static String SOCKET_URL_IP ;//socket地址ip
    public static int SOCKET_URL_PORT ;//socket地址port
    public static String SOCKET_URL ;//socket
    /**
     * When the API address matches either built-in server, the given URL is dropped and DocUrl
     * keeps its earlier value. getDocUrl ignores DocUrl for those servers anyway.
     */
    public static void setDocUrl(String docUrl) {
        // 固定线下地址时不使用传入的文档地址
        if (!"http://203.0.113.10:9005".equalsIgnoreCase(ServerCRM.instance.getAPIAddress())
                && !"http://203.0.113.20:9110".equalsIgnoreCase(ServerCRM.instance.getAPIAddress())){
            DocUrl = docUrl;
        }
    }

    /**
     * The API address is read on every call and compared case-insensitively, so switching servers
     * changes the result without calling any setter again.
     */
    public static String getDocUrl() {
        if ("http://203.0.113.10:9005".equalsIgnoreCase(ServerCRM.instance.getAPIAddress())){
            return "http://203.0.113.10:8881/resources/jsw/docs-wb-online.html";
        }else if ("http://203.0.113.20:9110".equalsIgnoreCase(ServerCRM.instance.getAPIAddress())){
            return "http://203.0.113.21:8081/resources/jsw/docs-wb-online.html";
        }else {
            return DocUrl;
        }
    }

    public static void setSocketUrlPort(int socketUrlPort) {
        SOCKET_URL_PORT = socketUrlPort;
    }

    /**
     * Both built-in servers use the same port. Any other server gets what setSocketUrlPort stored,
     * which is 0 if it was never called.
     */
    public static int getSocketUrlPort() {
        if ("http://203.0.113.10:9005".equalsIgnoreCase(ServerCRM.instance.getAPIAddress())){
            return 9652;
        }else if ("http://203.0.113.20:9110".equalsIgnoreCase(ServerCRM.instance.getAPIAddress())){
            return 9652;
        }else {
            return SOCKET_URL_PORT;
        }
    }

    public static void setSocketUrlIp(String socketUrlIp) {
        SOCKET_URL_IP = socketUrlIp;
    }

    public static String getSocketUrlIp() {
        if ("http://203.0.113.10:9005".equalsIgnoreCase(ServerCRM.instance.getAPIAddress())){
            return "203.0.113.10";
        }else if ("http://203.0.113.20:9110".equalsIgnoreCase(ServerCRM.instance.getAPIAddress())){
            return "203.0.113.21";
        }else {
            return SOCKET_URL_IP;
        }
    }

    public static void setSocketUrl(String socketUrl) {
        SOCKET_URL = socketUrl;
    }

    public static String getSocketUrl() {
        if ("http://203.0.113.10:9005".equalsIgnoreCase(ServerCRM.instance.getAPIAddress())){
            return "ws://"+getSocketUrlIp()+":"+getSocketUrlPort();
        }else if ("http://203.0.113.20:9110".equalsIgnoreCase(ServerCRM.instance.getAPIAddress())){
            return "ws://"+getSocketUrlIp()+":"+getSocketUrlPort();
        }else {
            return SOCKET_URL;
        }
    }


    public static final int SUCCESS = 1;
    public static final int EXPIRES = 102;// 房间过期
    public static final int NO_CONTENT = 106;//房间不存在

    public static final String CLASS_ID = "classId";
    public static final String USER_ID = "userId";
    public static final String DATA = "data";
    public static final String FIELD_TYPE = "messageType";

    /**
     * The image type is the String "2" while the text type is the int 1, so each must be compared
     * with a value of the matching type.
     */
    public static final String SEND_MESSAGE_TYPE_IMAGE = "2";
    public static final int SEND_MESSAGE_TYPE_TEXT = 1;
    public static final int CHAT_SEND_PHOTO_REQUEST_GALLERY = 1;//从相册中获取
    public static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中获取
    /**
     * Both stay null until a caller stores a Uri here.
     */
    public static Uri PHOTO_IMAGE_URL = null;
    public static Uri PICTURES_IMAGE_URL = null;//多张图
    public static final int CHAT_SEND_PICTURES_REQUEST_GALLERY = 5;//从多张相册中获取
    /**
     * Its value of 4 differs from the gallery codes 1, 2 and 5, so a result handler can tell a
     * camera result apart from those.
     */
    public static final int REQUEST_CODE_CAMERA = 4;// 调用系统照相机请求码
    private static final int FROM_CAMERA = 4;
}
