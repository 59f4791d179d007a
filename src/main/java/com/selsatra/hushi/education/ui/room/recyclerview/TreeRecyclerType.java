package com.selsatra.hushi.education.ui.room.recyclerview;

public enum TreeRecyclerType {
}
