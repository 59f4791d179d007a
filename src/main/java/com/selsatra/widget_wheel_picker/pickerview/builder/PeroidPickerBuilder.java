/*
 * Collects picker settings in one mutable Options object through chained setters that each return
 * the builder, and build passes that same object to the PeroidPickerView constructor. The view
 * reads most settings once while it builds its widgets. It looks up the three listeners in Options
 * at event time, so a listener set after build still takes effect. Building twice gives views that
 * share one Options.
 */
package com.selsatra.widget_wheel_picker.pickerview.builder;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.selsatra.widget_wheel_picker.pickerview.listener.OnPeroidSelectChangeListener;
import com.selsatra.widget_wheel_picker.pickerview.listener.OnPeroidSelectListener;
import com.selsatra.widget_wheel_picker.pickerview.listener.OnTitleListener;
import com.selsatra.widget_wheel_picker.pickerview.view.PeroidPickerView;

import java.util.Calendar;

/**
 * Builds a {@link PeroidPickerView}: a start and an end date picked together, in a dialog or inline.
 */
public class PeroidPickerBuilder {

    /** The settings the view is built from. */
    public static class Options {
        /**
         * Set only through the builder's constructor, together with selectListener.
         */
        public Context context;
        public OnPeroidSelectListener selectListener;
        public OnPeroidSelectChangeListener changeListener;
        public OnTitleListener titleListener;
        public int contentTextSize = 15;
        public int itemsVisibleCount = 5;
        public int textColorCenter = 0xFF333333;
        public int textColorOut = 0xFF999999;
        public Drawable titleBackground;
        public int dividerColor = 0xFFDDDDDD;
        public int cancelColor = 0xFF333333;
        public int submitColor = 0xFF333333;
        /**
         * Default button texts; the view puts cancelText on the left button and submitText on the
         * right.
         */
        public String submitText = "确定";
        public String cancelText = "取消";
        public String titleText = "";
        /**
         * Text size in sp of the view's cancel and submit buttons.
         */
        public int subCalSize = 13;
        public int titleSize = 15;
        public int titleBgColor = 0xFFFFFFFF;
        public int bgColor = 0xFFFFFFFF;
        /**
         * Left, top, right and bottom drawables for the title, as four entries the view indexes 0
         * to 3; all start null, so the title has none by default.
         */
        public Drawable[] titleDrawables = new Drawable[4];
        public float lineSpacingMultiplier = 1.6f;
        /**
         * When set, the view puts both its start and end pickers on this date; null keeps the
         * pickers' own initial date.
         */
        public Calendar date;
        public boolean[] type;
        /**
         * Each bound, when not null, becomes the min or max date of both pickers via
         * getTimeInMillis.
         */
        public Calendar rangeStart;
        public Calendar rangeEnd;
        public boolean dialog;
    }

    /**
     * Handed to the view by reference in build, so it is shared rather than copied.
     */
    private final Options options = new Options();

    public PeroidPickerBuilder(Context context, OnPeroidSelectListener listener) {
        options.context = context;
        options.selectListener = listener;
    }

    public PeroidPickerBuilder setPeroidSelectChangeListener(OnPeroidSelectChangeListener listener) {
        options.changeListener = listener;
        return this;
    }

    public PeroidPickerBuilder setOnTitleListener(OnTitleListener listener) {
        options.titleListener = listener;
        return this;
    }

    public PeroidPickerBuilder setContentTextSize(int size) {
        options.contentTextSize = size;
        return this;
    }

    public PeroidPickerBuilder setItemsVisibleCount(int count) {
        options.itemsVisibleCount = count;
        return this;
    }

    public PeroidPickerBuilder setTextColorCenter(int color) {
        options.textColorCenter = color;
        return this;
    }

    public PeroidPickerBuilder setTextColorOut(int color) {
        options.textColorOut = color;
        return this;
    }

    public PeroidPickerBuilder setTitleBackground(Drawable background) {
        options.titleBackground = background;
        return this;
    }

    public PeroidPickerBuilder setDividerColor(int color) {
        options.dividerColor = color;
        return this;
    }

    public PeroidPickerBuilder setCancelColor(int color) {
        options.cancelColor = color;
        return this;
    }

    public PeroidPickerBuilder setSubmitColor(int color) {
        options.submitColor = color;
        return this;
    }

    public PeroidPickerBuilder setSubmitText(String text) {
        options.submitText = text;
        return this;
    }

    public PeroidPickerBuilder setTitleText(String text) {
        options.titleText = text;
        return this;
    }

    public PeroidPickerBuilder setSubCalSize(int size) {
        options.subCalSize = size;
        return this;
    }

    public PeroidPickerBuilder setTitleSize(int size) {
        options.titleSize = size;
        return this;
    }

    public PeroidPickerBuilder setTitleBgColor(int color) {
        options.titleBgColor = color;
        return this;
    }

    public PeroidPickerBuilder setBgColor(int color) {
        options.bgColor = color;
        return this;
    }

    public PeroidPickerBuilder setTitleCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Always replaces the array with exactly four entries, keeping the index order the view
        // relies on.
        options.titleDrawables = new Drawable[]{left, top, right, bottom};
        return this;
    }

    public PeroidPickerBuilder setLineSpacingMultiplier(float multiplier) {
        options.lineSpacingMultiplier = multiplier;
        return this;
    }

    public PeroidPickerBuilder setDate(Calendar date) {
        // The Calendar is stored by reference, not copied, and is read when build runs.
        options.date = date;
        return this;
    }

    /**
     * Which fields show, for the start then the end: year, month, day, hour, minute, second each.
     */
    public PeroidPickerBuilder setType(boolean[] type) {
        options.type = type;
        return this;
    }

    /**
     * Either end may stay null to leave that side open.
     */
    public PeroidPickerBuilder setRangeDate(Calendar start, Calendar end) {
        options.rangeStart = start;
        options.rangeEnd = end;
        return this;
    }

    public PeroidPickerBuilder isDialog(boolean dialog) {
        options.dialog = dialog;
        return this;
    }

    public PeroidPickerView build() {
        return new PeroidPickerView(options);
    }
}
