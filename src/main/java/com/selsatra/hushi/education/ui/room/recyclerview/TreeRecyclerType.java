package com.selsatra.hushi.education.ui.room.recyclerview;

/**
 * How the member tree shows: the default shows a group's rows only while it is expanded.
 */
public enum TreeRecyclerType {
    SHOW_DEFAULT
}
