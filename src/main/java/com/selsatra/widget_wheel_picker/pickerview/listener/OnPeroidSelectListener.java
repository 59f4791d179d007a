package com.selsatra.widget_wheel_picker.pickerview.listener;

import android.view.View;

import java.util.Date;

/** The confirmed period of a {@link com.selsatra.widget_wheel_picker.pickerview.view.PeroidPickerView}. */
public interface OnPeroidSelectListener {
    void onPeroidSelect(Date startDate, Date endDate, View v);
}
