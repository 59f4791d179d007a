package com.selsatra.hushi.education.socket;

public class WebSocketService {
}
