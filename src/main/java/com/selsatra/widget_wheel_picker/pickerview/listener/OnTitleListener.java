package com.selsatra.widget_wheel_picker.pickerview.listener;

import android.view.View;

/** A click on the picker's title. */
public interface OnTitleListener {
    void onTitleClick(View title);
}
