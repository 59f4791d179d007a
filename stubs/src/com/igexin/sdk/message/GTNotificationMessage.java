/*
 * Stand-in for the Getui push SDK's notification message (com.igexin.sdk.message.GTNotificationMessage); the app
 * reads nothing of it.
 */
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
