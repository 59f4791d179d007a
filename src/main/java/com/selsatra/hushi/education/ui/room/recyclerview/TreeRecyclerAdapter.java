package com.selsatra.hushi.education.ui.room.recyclerview;

public class TreeRecyclerAdapter {
}
