/*
 * Abstract base combining the room and video callback interfaces, adding no members.
 */
package com.selsatra.biz_video.ui.fragment;

import com.gensee.callback.IRoomCallBack;
import com.gensee.callback.IVideoCallBack;

public abstract class AbstractRoomVideoCallBack implements IRoomCallBack, IVideoCallBack
{
	
}
