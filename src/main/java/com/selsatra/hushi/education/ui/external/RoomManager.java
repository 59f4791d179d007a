/*
 * Process-wide singleton that forwards room events to a single registered AgencyRoomInterface.
 * setRoomSuccess, setRoomFailue and setExitRoom each call the matching listener method, and they
 * do nothing while no listener is set. setBaseUrl only writes the static Constant.BaseUrl.
 */
package com.selsatra.hushi.education.ui.external;

import com.selsatra.hushi.education.constant.Constant;
import com.selsatra.hushi.education.ui.Interface.AgencyRoomInterface;

/**
 * Room-related entrance
 */

public class RoomManager {
    private static RoomManager instance;
    private AgencyRoomInterface agencyRoomInterface;

    /**
     * Double-checked locking creates the shared instance on first use.
     */
    public static RoomManager getInstance() {
        if (instance == null) {
            synchronized (RoomManager.class) {
                if (instance == null) {
                    instance = new RoomManager();
                }
            }
        }
        return instance;
    }

    private void RoomManager() {
    }


    public void setBaseUrl(String baseUrl) {
        Constant.BaseUrl = baseUrl;
    }

    public AgencyRoomInterface getAgencyRoomInterface() {
        return agencyRoomInterface;
    }

    /**
     * Replaces any earlier listener, and passing null silences later events.
     */
    public void setAgencyRoomInterface(AgencyRoomInterface agencyRoomInterface) {
        this.agencyRoomInterface = agencyRoomInterface;
    }

    public void setRoomSuccess() {
        if (agencyRoomInterface != null) {
            agencyRoomInterface.joinRoomSuccess();
        }
    }

    public void setRoomFailue(int code) {
        if (agencyRoomInterface != null) {
            agencyRoomInterface.joinRoomFailure(code);
        }
    }

    public void setExitRoom() {
        if (agencyRoomInterface != null) {
            agencyRoomInterface.exitRoom();
        }
    }
}
