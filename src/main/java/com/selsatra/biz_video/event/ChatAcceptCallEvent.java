/*
 * Carries no fields or methods; an instance conveys only its type.
 */
package com.selsatra.biz_video.event;

public class ChatAcceptCallEvent {
}
