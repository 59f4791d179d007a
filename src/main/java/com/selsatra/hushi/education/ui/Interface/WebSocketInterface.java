package com.selsatra.hushi.education.ui.Interface;

public interface WebSocketInterface {
    //websocket连接成功后做的事情
    void onSocketConnected();
    //webservice 连接成功
    void webServiceConnected();
    //webservice 断开连接
    void webServiceDisconnected();
    //webSocket断开后重新连接成功
    void onSocketReconnected();
    //webSocket断开连接进度框显示
    void onSocketLost();

    /**
     * Incoming socket data arrives as the message's data string plus its sequence id.
     */
    void handleData(String data, String sSeqID);
}
