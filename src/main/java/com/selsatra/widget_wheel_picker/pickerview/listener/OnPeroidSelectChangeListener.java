package com.selsatra.widget_wheel_picker.pickerview.listener;

import java.util.Date;

/** The period while it is being picked. */
public interface OnPeroidSelectChangeListener {
    void onPeroidSelectChanged(Date startDate, Date endDate);
}
