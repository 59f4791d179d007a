/*
 * Builds in code a dialog that holds a button bar, a DatePicker with its calendar view hidden and
 * a 24-hour TimePicker, all set up from the builder's Options. The constructor does all the
 * wiring, and show only shows the dialog. Submit reads both pickers into a cleared Calendar,
 * passes its Date to options.listener when one is set, and then dismisses. Cancel only dismisses.
 */
package com.selsatra.widget_wheel_picker.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.selsatra.widget_wheel_picker.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

/**
 * Picks a date (and a time of day when the type has hours or minutes) with cancel and submit buttons, in a
 * dialog.
 */
public class TimePickerView {

    /**
     * The options and both pickers are captured by the submit listener, which reads them when it
     * is clicked.
     */
    private final TimePickerBuilder.Options options;
    private final Dialog dialog;
    private final LinearLayout container;
    private final DatePicker datePicker;
    private final TimePicker timePicker;

    public TimePickerView(final TimePickerBuilder.Options options) {
        this.options = options;
        Context context = options.context;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(options.bgColor);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(options.titleBgColor);
        TextView cancel = button(context, options.cancelText, options.cancelColor);
        TextView submit = button(context, options.submitText, options.submitColor);
        bar.addView(cancel);
        // A zero-width spacer with weight 1 takes the bar's spare width, which pushes cancel to
        // the left edge and submit to the right.
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        container.addView(bar);

        datePicker = new DatePicker(context);
        datePicker.setCalendarViewShown(false);
        // Both range bounds are optional, and a null bound leaves the DatePicker's own default
        // limit in place.
        if (options.rangeStart != null) {
            datePicker.setMinDate(options.rangeStart.getTimeInMillis());
        }
        if (options.rangeEnd != null) {
            datePicker.setMaxDate(options.rangeEnd.getTimeInMillis());
        }
        container.addView(datePicker);
        // The time wheel shows only when type has at least five flags and index 3 or 4 is true.
        // For example, {true,true,true,false,false} hides it, and a null or shorter array also
        // hides it.
        boolean withTime = options.type != null && options.type.length > 4 && (options.type[3] || options.type[4]);
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setVisibility(withTime ? View.VISIBLE : View.GONE);
        container.addView(timePicker);

        dialog = new Dialog(context);
        FrameLayout root = new FrameLayout(context);
        // Gravity.BOTTOM in these params pins the content to the bottom of the root, and
        // getContentContainer hands out the container that carries these params.
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            // A transparent window background means only the container's bgColor is seen.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (options.listener != null) {
                    Calendar calendar = Calendar.getInstance();
                    // clear() resets every field, so seconds and milliseconds stay 0 after the set
                    // below, and two picks of the same minute give equal Dates.
                    calendar.clear();
                    // DatePicker months are zero-based like Calendar's, so getMonth passes
                    // straight through. A hidden time picker gives 00:00, so a date-only pick
                    // yields midnight of that day.
                    calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                            timePicker.getVisibility() == View.VISIBLE ? timePicker.getHour() : 0,
                            timePicker.getVisibility() == View.VISIBLE ? timePicker.getMinute() : 0);
                    options.listener.onTimeSelect(calendar.getTime(), v);
                }
                // The dialog closes even when no listener is set.
                dialog.dismiss();
            }
        });
    }

    /**
     * This reads options.buttonTextSize, so it needs options to be assigned first, which the
     * constructor does before any call.
     */
    private TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.buttonTextSize);
        // Converts 12dp to pixels and truncates the result. Density 2.0 gives 24 px on each side,
        // and density 1.5 gives 18.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public Dialog getDialog() {
        return dialog;
    }

    /** The picker's content, whose layout params place it in the dialog. */
    public ViewGroup getContentContainer() {
        return container;
    }

    public void show(View anchor) {
        dialog.show();
    }
}
