/*
 * Empty bean class with no fields or methods; it holds no data.
 */
package com.app.ui.bean;

public class VideoData {
}
