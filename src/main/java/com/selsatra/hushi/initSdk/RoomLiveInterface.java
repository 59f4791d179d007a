package com.selsatra.hushi.initSdk;

public interface RoomLiveInterface {
}
