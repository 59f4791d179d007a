package com.selsatra.hushi.education.base;

import com.selsatra.hushi.initSdk.RoomLiveHelp;

/**
 * Base of the live-room screens: they hold the helper that drives the live engine for the room.
 */
public abstract class BaseLiveActivity extends BaseActivity {

    protected RoomLiveHelp mRoomLiveHelp;
}
