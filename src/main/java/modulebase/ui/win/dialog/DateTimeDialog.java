/*
 * Wraps an Android date picker dialog and time picker dialog and forwards each pick to one
 * listener, together with a shared tag string. A picker must be built first, through a build
 * method or createTimePicker, and then shown with the matching display method. Both platform
 * callbacks read the listener and tag fields at the moment of the pick, so either can be set or
 * changed after the picker is built. Date picks have their month shifted to 1-12 before
 * forwarding, and time picks arrive in 24-hour form.
 */
package modulebase.ui.win.dialog;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Build;
import android.widget.DatePicker;
import android.widget.TimePicker;

import basemodule.R;

import java.util.Calendar;

/**
 * Wraps a date picker and a time picker. The build* methods build a dialog; the display* methods
 * show it.
 */
public class DateTimeDialog {


    /** The screens implement either name of each; the dialog calls onDateSet and onTimeSet. */
    public interface OnPickerDialogListener {

        /**
         * Each default forwards to its counterpart, so a screen may override either name; if it
         * overrides neither, the pick is ignored. The month here is 1-based, so March arrives as
         * 3.
         */
        default void onDateSet(int year,int month,int monthDay,String tag) {
            onDatePicked(year, month, monthDay, tag);
        }

        default void onDatePicked(int year,int month,int monthDay,String tag) {
        }

        /**
         * The hour is 0-23 because the picker is created in 24-hour mode.
         */
        default void onTimeSet(int hour,int minute,String tag) {
            onTimePicked(hour, minute, tag);
        }

        default void onTimePicked(int hour,int minute,String tag) {
        }
    }

    private TimePickerDialog timePicker;
    private DatePickerDialog datePicker;
    private OnPickerDialogListener listener;
    /**
     * Read inside both pick callbacks; buildDatePicker resets it to "", and buildTimePicker leaves
     * it as it is.
     */
    private String tag="";

    public DateTimeDialog(){
    }

    /**
     * The context is not used; pickers get their context when they are built.
     */
    public DateTimeDialog(Context context){
    }

    public void setTag(String tag){
        this.tag=tag;
    }

    public void buildDatePicker(Context context){
        buildDatePickerWithTag(context,"");
    }

    /**
     * Opens on today's date; the tag is stored after the dialog is created, which still works
     * because the callback reads the field only when a date is picked.
     */
    public void buildDatePickerWithTag(Context context,String tag){
        Calendar dateAndTime = Calendar.getInstance();
        createDatePicker(context,dateAndTime.get(Calendar.YEAR), dateAndTime
                .get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH));
        this.tag=tag;
    }
    /**
     * Does nothing until a build* method has built the picker.
     */
    public void displayDatePicker(){
        if(datePicker==null)return;
        datePicker.show();
    }

    private void createDatePicker(Context context,int year,int month,int day){
        datePicker=new DatePickerDialog(context, R.style.DatePicker,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if(listener==null)return;
                // The platform passes a 0-11 month, as Calendar does; adding 1 turns December (11)
                // into 12 for the listener.
                listener.onDateSet(year, month+1, dayOfMonth,tag);
            }
        }, year, month, day);
    }

    public void displayTimePicker(){
        if(timePicker==null)return;
        timePicker.show();
    }

    /**
     * Opens at the current hour and minute; time callbacks carry whatever tag was last set by
     * setTag or a date build.
     */
    public void buildTimePicker(Context context){
        Calendar dateAndTime = Calendar.getInstance();
        createTimePicker(context,dateAndTime.get(Calendar.HOUR_OF_DAY), dateAndTime
                .get(Calendar.MINUTE));
    }

    /**
     * Needs a picker already built by buildDatePicker; below Honeycomb the limit is not applied.
     */
    @SuppressLint("NewApi")
    public void setMaxDate(long timeInMillisOfSomeMonthInPast) {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
        datePicker.getDatePicker().setMaxDate(timeInMillisOfSomeMonthInPast);
    }

    /**
     * Public so callers can choose the starting time; the final true selects the 24-hour view.
     */
    public void createTimePicker(Context context,int hour,int minute){
        timePicker=new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                if(listener==null)return;
                listener.onTimeSet(hourOfDay,minute,tag);
            }
        }, hour, minute, true);
    }

    /**
     * A null listener makes both pick callbacks return without doing anything.
     */
    public void setPickerListener(OnPickerDialogListener listener){
        this.listener=listener;
    }
}
