/*
 * Location permission result event. LocusPage fills permissionState, and permissionType stays 1
 * unless assigned.
 */
package com.dalmevex.ui.event.permission;

import modulebase.ui.event.MBaseEvent;

public class LocationPermissionEvent extends MBaseEvent {

    public int permissionState;
    public int permissionType = 1;
}
