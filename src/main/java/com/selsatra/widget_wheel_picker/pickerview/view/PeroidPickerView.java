/*
 * Builds its whole widget tree in the constructor from the builder's Options. A vertical container
 * holds a bar of cancel, title and submit text views over two half-width DatePickers, start on the
 * left and end on the right, and sits at the bottom of a Dialog's frame. Submit passes both picked
 * days to the select listener and then dismisses, cancel only dismisses, and a change on either
 * picker reports both current days to the change listener. show and dismiss just open and close
 * that dialog.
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

import com.selsatra.widget_wheel_picker.pickerview.builder.PeroidPickerBuilder;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a period: a start and an end date, each on a date spinner, under a clickable title, with cancel and
 * submit buttons. Shown in a dialog.
 */
public class PeroidPickerView {

    private final PeroidPickerBuilder.Options options;
    private final Dialog dialog;
    private final LinearLayout container;
    private final TextView titleView;
    private final DatePicker startPicker;
    private final DatePicker endPicker;

    public PeroidPickerView(PeroidPickerBuilder.Options options) {
        this.options = options;
        Context context = options.context;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(options.bgColor);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(options.titleBgColor);
        TextView cancel = button(context, options.cancelText, options.cancelColor);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setText(options.titleText);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.titleSize);
        // Expects four entries, left, top, right, bottom; the builder's setter always supplies
        // four, and each may be null.
        titleView.setCompoundDrawablesWithIntrinsicBounds(options.titleDrawables[0], options.titleDrawables[1],
                options.titleDrawables[2], options.titleDrawables[3]);
        if (options.titleBackground != null) {
            titleView.setBackground(options.titleBackground);
        }
        TextView submit = button(context, options.submitText, options.submitColor);
        bar.addView(cancel);
        // Zero width with weight 1 lets the title take all the space left between the two buttons.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        container.addView(bar);

        LinearLayout pickers = new LinearLayout(context);
        startPicker = picker(context);
        endPicker = picker(context);
        pickers.addView(startPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        pickers.addView(endPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        container.addView(pickers);
        // Done only after both pickers exist, since either picker's change callback reads both
        // fields.
        if (options.date != null) {
            setDate(options.date);
        }

        dialog = new Dialog(context);
        FrameLayout root = new FrameLayout(context);
        // Gravity.BOTTOM pins the content to the bottom of the frame, matching the parent's width.
        root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            // A colour of 0 is fully transparent, so only the container's own background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PeroidPickerView.this.options.titleListener != null) {
                    PeroidPickerView.this.options.titleListener.onTitleClick(v);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PeroidPickerView.this.options.selectListener != null) {
                    // The listener runs before dismiss, reading the pickers while the dialog is
                    // still showing.
                    PeroidPickerView.this.options.selectListener.onPeroidSelect(date(startPicker), date(endPicker), v);
                }
                dismiss();
            }
        });
    }

    private TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.subCalSize);
        // Padding of 12 dp on every side, converted to pixels: 36 px at density 3.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private DatePicker picker(Context context) {
        DatePicker picker = new DatePicker(context);
        picker.setCalendarViewShown(false);
        if (options.rangeStart != null) {
            // Each bound, when set, limits both pickers alike, in epoch milliseconds.
            picker.setMinDate(options.rangeStart.getTimeInMillis());
        }
        if (options.rangeEnd != null) {
            picker.setMaxDate(options.rangeEnd.getTimeInMillis());
        }
        // init keeps the picker's current date and only attaches the change listener, which
        // reports both pickers whichever one moved.
        picker.init(picker.getYear(), picker.getMonth(), picker.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int month, int day) {
                if (options.changeListener != null) {
                    options.changeListener.onPeroidSelectChanged(date(startPicker), date(endPicker));
                }
            }
        });
        return picker;
    }

    private static Date date(DatePicker picker) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field first, so the Date is midnight at the start of the picked day
        // in the default time zone; DatePicker and Calendar both count months from 0, so the month
        // passes through unchanged.
        calendar.clear();
        calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return calendar.getTime();
    }

    /** Puts both ends on the date. */
    public void setDate(Calendar date) {
        // Only the Calendar's year, month and day fields are used, and its time of day is dropped.
        startPicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        endPicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public Dialog getDialog() {
        return dialog;
    }

    /** The picker's content, whose layout params place it in the dialog. */
    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public void show(View anchor) {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
