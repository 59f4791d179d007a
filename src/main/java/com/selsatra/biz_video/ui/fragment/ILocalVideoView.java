/*
 * Empty interface for a local video view; declares no methods.
 */
package com.selsatra.biz_video.ui.fragment;

public interface ILocalVideoView
{
}
