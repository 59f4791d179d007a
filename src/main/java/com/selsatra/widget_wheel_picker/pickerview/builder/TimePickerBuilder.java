/*
 * Gathers settings in an Options object through chained setters, each storing its argument as
 * given and returning the builder, and build hands that same object to a new TimePickerView.
 * Context and listener come in only through the constructor, and every other field starts at the
 * default shown in Options.
 */
package com.selsatra.widget_wheel_picker.pickerview.builder;

import android.content.Context;

import com.selsatra.widget_wheel_picker.pickerview.listener.OnTimeSelectListener;
import com.selsatra.widget_wheel_picker.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * Builds a {@link TimePickerView}: a date and, when the type asks for hours or minutes, a time of day.
 */
public class TimePickerBuilder {

    /** The settings the view is built from. */
    public static class Options {
        public Context context;
        public OnTimeSelectListener listener;
        public String submitText = "确定";
        public String cancelText = "取消";
        /**
         * Colours are Android ARGB ints; each of them has its own setter below.
         */
        public int submitColor = 0xFF1E88E5;
        public int cancelColor = 0xFF333333;
        public int titleColor = 0xFF333333;
        public int titleBgColor = 0xFFFFFFFF;
        public int bgColor = 0xFFFFFFFF;
        public int dividerColor = 0xFFDDDDDD;
        public int textColorCenter = 0xFF333333;
        public int textColorOut = 0xFF999999;
        public int buttonTextSize = 15;
        public int contentTextSize = 15;
        public int itemVisibleCount = 5;
        public float lineSpacingMultiplier = 1.6f;
        /** Which fields show: year, month, day, hour, minute, second. */
        public boolean[] type = {true, true, true, false, false, false};
        public Calendar rangeStart;
        public Calendar rangeEnd;
        public boolean dialog;
    }

    /**
     * Passed to the view by reference in build, so later setter calls change the Options a built
     * view was given.
     */
    private final Options options = new Options();

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        options.context = context;
        options.listener = listener;
    }

    public TimePickerBuilder setSubmitText(String text) {
        options.submitText = text;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        options.submitColor = color;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        options.cancelColor = color;
        return this;
    }

    public TimePickerBuilder setTitleColor(int color) {
        options.titleColor = color;
        return this;
    }

    public TimePickerBuilder setTitleBgColor(int color) {
        options.titleBgColor = color;
        return this;
    }

    public TimePickerBuilder setBgColor(int color) {
        options.bgColor = color;
        return this;
    }

    public TimePickerBuilder setDividerColor(int color) {
        options.dividerColor = color;
        return this;
    }

    public TimePickerBuilder setTextColorCenter(int color) {
        options.textColorCenter = color;
        return this;
    }

    public TimePickerBuilder setTextColorOut(int color) {
        options.textColorOut = color;
        return this;
    }

    public TimePickerBuilder setButtonTextSize(int size) {
        options.buttonTextSize = size;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int size) {
        options.contentTextSize = size;
        return this;
    }

    public TimePickerBuilder setItemVisibleCount(int count) {
        options.itemVisibleCount = count;
        return this;
    }

    public TimePickerBuilder setLineSpacingMultiplier(float multiplier) {
        options.lineSpacingMultiplier = multiplier;
        return this;
    }

    /**
     * Stores the caller's array itself, so changing it afterwards changes the options; the default
     * shows year, month and day and hides the time.
     */
    public TimePickerBuilder setType(boolean[] type) {
        options.type = type;
        return this;
    }

    /**
     * Both Calendars are kept by reference, not copied, and are not checked.
     */
    public TimePickerBuilder setRangeDate(Calendar start, Calendar end) {
        options.rangeStart = start;
        options.rangeEnd = end;
        return this;
    }

    public TimePickerBuilder isDialog(boolean dialog) {
        options.dialog = dialog;
        return this;
    }

    public TimePickerView build() {
        // Each call builds a new view on the same Options object.
        return new TimePickerView(options);
    }
}
