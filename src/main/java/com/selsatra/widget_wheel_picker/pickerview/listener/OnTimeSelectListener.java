package com.selsatra.widget_wheel_picker.pickerview.listener;

import android.view.View;

import java.util.Date;

/** The confirmed time of a {@link com.selsatra.widget_wheel_picker.pickerview.view.TimePickerView}. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
