package com.selsatra.hushi.education.ui.room;

import com.selsatra.hushi.education.base.BaseActivity;

import com.selsatra.hushi.initSdk.RoomLiveHelp;

/**
 * Base of the live-room screens: they hold the helper that drives the live engine for the room.
 */
public abstract class BaseLiveActivity extends BaseActivity {

    protected RoomLiveHelp mRoomLiveHelp;
}
