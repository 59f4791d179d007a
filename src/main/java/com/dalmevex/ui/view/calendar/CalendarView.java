/*
 * Month calendar widget with a title, previous and next arrows, and a grid of day cells, built
 * from a Calendar that tracks the displayed month. init inflates the layout, wires the arrows and
 * calls refreshDays. refreshDays rebuilds the whole list of CalendarData cells and a new adapter
 * each time the month changes. The arrows move the shared calendar by one month, rebuild the grid
 * and then tell the CalendarDateListener, so callers can pass schedules to setTagDate to mark the
 * new cells. Day taps go through the adapter, which tracks the selected cell and reports it to the
 * OnNowDateListenter.
 */
package com.dalmevex.ui.view.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.utile.time.DateUtile;
import com.dalmevex.R;
import com.dalmevex.net.res.order.OrdersDetailsRes;
import com.dalmevex.net.res.schedule.ScheduleRes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarView extends LinearLayout {

    /**
     * Only its year and month decide what is shown; the arrows shift it with add(MONTH, ±1) and
     * refreshDays reads it.
     */
    private Calendar calendar = Calendar.getInstance();
    private TextView prevTv, nextTv, dateTv;

    private GridView gridView;
    private CalendarAdapter adapter;

    /**
     * Displayed month, 0 to 11; the adapter compares each cell's month with it to draw days of
     * other months in the light colour.
     */
    private int currentMonth;
    CalendarDateListener dateListener;
    /**
     * Number of cells before the 1st: 0 when the month starts on Sunday, up to 6 when it starts on
     * Saturday. getMonthRows reads it, so it must be set first.
     */
    private int firstDayOffset;// 第一天前面的日期
    private OnNowDateListenter nowDateListener;

    public CalendarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化操作
     */
    private void init(Context context) {
        //初始化View的Id
        initViews(context);
        //设置监听
        setNavListeners();
        //加载数据并刷新
        refreshDays();
    }

    /**
     * 获取当前年月的内容
     */

    @SuppressLint("WrongConstant")
    private void refreshDays() {
        //显示当前日期
        SimpleDateFormat df = new SimpleDateFormat(DateUtile.TITLE_PATTERN);
        dateTv.setText(df.format(calendar.getTime()));

        currentMonth = calendar.get(Calendar.MONTH);// 0 - 11

        //初始化日历显示
        final ArrayList<CalendarData> days = new ArrayList<>();
        // Works on a clone so that walking over the days does not move the displayed month.
        Calendar tempCalendar = (Calendar) calendar.clone();
        // 计算这个月的第一天是在一周的周几
        tempCalendar.set(Calendar.DATE, 1); // 1 - month length 标识每月的第几天
        // DAY_OF_WEEK is 1 for Sunday, so the columns start on Sunday; e.g. a month whose 1st is a
        // Wednesday (4) gets 3 leading cells.
        firstDayOffset = tempCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        // Steps back to the Sunday of the first week, which may fall in the previous month.
        tempCalendar.add(Calendar.DATE, -firstDayOffset); // 减少到当月第一天开头的时间
        // Called after firstDayOffset is updated, since the row count depends on it.
        int max = getMonthRows() * 7;
        // 依次添加日期到List中，直到填充满为止
        while (days.size() < max) {
            // Each cell gets its Date and a dateKey in DAY_PATTERN form; setTagDate matches
            // schedule dates against this key.
            CalendarData data = new CalendarData();
            data.date = tempCalendar.getTime();
            data.dateKey = DateUtile.formatDate(data.date, DateUtile.DAY_PATTERN);
            days.add(data);
            tempCalendar.add(Calendar.DATE, 1);
        }
        //创建适配器
        adapter = new CalendarAdapter(getContext(), days);
        // A new adapter on every refresh means the selection and tag marks from the previous month
        // are dropped.
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // With no listener set, the tap is ignored and nothing redraws.
                if (getOnNowDateListenter() == null) {
                    return;
                }
                //日期点击
                CalendarData day = (CalendarData) adapter.getItem(position);
                adapter.notifyDataSetChanged();
                nowDateListener.onItemClick(day);
            }
        });
    }

    //获取当前月的天数
    @SuppressLint("WrongConstant")
    public static int getCurrentMonthLastDay() {
        // Reads the real current month, not the month the widget is showing.
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.DATE, 1);//把日期设置为当月第一天
        // roll changes only the day field and wraps within the month, so rolling back from the 1st
        // gives the last day (e.g. 30 in April) without moving the month.
        instance.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
        return instance.get(Calendar.DATE);
    }

    @SuppressLint("WrongConstant")
    private int getMonthRows() {
        // 按当前显示月份的天数计算行数
        int allDays = calendar.getActualMaximum(Calendar.DATE) + firstDayOffset;

        int mod = allDays % 7;
        int rows = mod == 0 ? allDays / 7 : allDays / 7 + 1;
        // Four rows happen only for a 28-day February that starts on Sunday; it is padded to five
        // so the grid always shows at least five weeks.
        return rows == 4 ? 5 : rows;
    }

    /**
     * 实现日历的2个监听，分别是下一个月的监听和上一次的监听
     */
    private void setNavListeners() {

        prevTv.setOnClickListener(new OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                // The grid is rebuilt before the listener runs, so a listener that calls
                // setTagDate tags the new month's cells.
                calendar.add(Calendar.MONTH, -1);
                refreshDays();
                // setCalendarDateListener has to be called before the arrows are used, because the
                // listener is called here without a null check.
                dateListener.setOnPrevTvListener();
            }
        });

        nextTv.setOnClickListener(new OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                calendar.add(Calendar.MONTH, 1);
                refreshDays();
                dateListener.setOnNextListener();
            }
        });
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mnurse_view_calendar, this);
        prevTv = findViewById(R.id.prev_tv);
        nextTv = findViewById(R.id.next_tv);
        dateTv = findViewById(R.id.date_tv);
        gridView = findViewById(R.id.canlender_grid);

    }

    public OnNowDateListenter getOnNowDateListenter() {
        return nowDateListener;
    }

    public void setOnNowDateListenter(OnNowDateListenter onNowDateListenter) {
        this.nowDateListener = onNowDateListenter;
    }

    /**
     * 返回对应日期的Date
     */
    public Date getDateAt(int position) {
        // Position indexes the current grid list, which starts with the leading days of the
        // previous month, so 0 is not necessarily the 1st.
        CalendarData day = (CalendarData) gridView.getAdapter().getItem(position);
        return day.date;
    }

    /**
     * 获取GridView显示的日期中最后一个日期
     */
    public Date getLastDate() {
        // Last cell of the grid, which is often a day in the following month.
        return getDateAt(gridView.getAdapter().getCount() - 1);
    }

    public void setCalendarDateListener(CalendarDateListener calendarDateListener) {
        dateListener = calendarDateListener;
    }

    private class CalendarAdapter extends BaseAdapter {
        LayoutInflater inflater;
        ArrayList<CalendarData> items;
        /**
         * -1 means nothing is selected; each new adapter starts without a selection.
         */
        int selectedPosition = -1;// 选中的位置

        public CalendarAdapter(@NonNull Context context, ArrayList<CalendarData> days) {
            inflater = LayoutInflater.from(context);
            items = days;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {

            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @NonNull
        @Override
        public View getView(final int position, @Nullable View view, @NonNull ViewGroup parent) {
            ViewHolder holder;
            final CalendarData item = items.get(position);//拿到model
            Date day = item.date;
            if (view == null) {
                view = inflater.inflate(R.layout.mnurse_item_calender_text_day, parent,
                        false);
                holder = new ViewHolder();
                holder.dayTv = view.findViewById(R.id.calder_day_tv);
                holder.tagTv = view.findViewById(R.id.date_tag_tv);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            //设置标记
            if (item.status == -1) {
                // status comes from setTagDate: -1 and 1 show a plain circle, 0 shows the order
                // count, and any other value, including the default -2, clears the tag. Views are
                // recycled, so every branch resets both text and background.
                holder.tagTv.setBackgroundResource(R.mipmap.mnurse_circle_date2);
                holder.tagTv.setText("");
            } else if (item.status == 0) {
                holder.tagTv.setBackgroundResource(R.mipmap.mnurse_circle_date3);
                holder.tagTv.setText(String.valueOf(item.tagCount));
            } else if (item.status == 1) {
                holder.tagTv.setBackgroundResource(R.mipmap.mnurse_circle_date1);
                holder.tagTv.setText("");
            } else {
                holder.tagTv.setText("");
                holder.tagTv.setBackgroundResource(0);
            }


            //显示日期
            int d = day != null ? day.getDate() : 0;

            // Shows only the day of the month, e.g. "7" for the 7th.
            holder.dayTv.setText(d + "");

            // Today's date, used for the today highlight below.
            Date date = new Date();

            //判断是否当前显示月的日期
            boolean isCurrentMonth = day.getMonth() == currentMonth
                    && day.getYear() == calendar.getTime().getYear();

            // The month and year must both match the displayed calendar, so days of the
            // neighbouring months shown in the grid get the light colour.
            if (isCurrentMonth) {
                holder.dayTv.setTextColor(Color.parseColor("#333333"));
            } else {
                holder.dayTv.setTextColor(Color.parseColor("#E3E4E7"));
            }
            //判断是否今日
            final boolean isToday = date.getYear() == day.getYear()
                    && date.getMonth() == day.getMonth()
                    && date.getDate() == day.getDate();
            //判断是否选中点击得日期
            if (selectedPosition == position) {
                // Selection wins over both the month colour and the today mark; the today mark
                // only shows inside the displayed month.
                holder.dayTv.setBackgroundResource(R.drawable.mnurse_calendar_select_bg);
                holder.dayTv.setTextColor(Color.WHITE);
            }
            //现实当前月才有的情况
            else if (isToday && isCurrentMonth) {
                holder.dayTv.setTextColor(Color.parseColor("#999999"));
                holder.dayTv.setBackgroundResource(R.drawable.mnurse_calendar_day_bg);
            } else {
                // Clearing the background matters because a recycled view may still carry the
                // selected or today background.
                holder.dayTv.setBackgroundResource(0);
            }
            //日期的点击事件
            holder.dayTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The selection is stored before the listener check, so the cell is
                    // highlighted even when no listener is set.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    if (getOnNowDateListenter() == null) {
                        return;
                    }
                    adapter.notifyDataSetChanged();
                    nowDateListener.onItemClick(item);
                }
            });
            return view;
        }

        class ViewHolder {
            TextView dayTv, tagTv;
        }
    }


    public interface OnNowDateListenter {
        void onItemClick(CalendarData day);
    }


    public interface CalendarDateListener {
        //  上一个月的日期
        void setOnPrevTvListener();

        //下一个日期
        void setOnNextListener();
    }

    public void setTagDate(List<ScheduleRes> dates) {
        // Null or empty input leaves the existing marks unchanged.
        if (dates == null || dates.size() == 0) {
            return;
        }
        for (ScheduleRes date : dates) {
            for (int i = 0; i < gridView.getAdapter().getCount(); i++) {
                CalendarData day = (CalendarData) gridView.getAdapter().getItem(i);
                // Match is by exact string, so ScheduleRes.date must use the same DAY_PATTERN
                // format as dateKey; schedules outside the displayed grid are skipped.
                if (day.dateKey.equals(date.date)) {
                    day.status = date.status;
                    // For status 0, tagCount gains one for each order that is WAIT_SERVE or GOING.
                    // The count is only ever added to here; cells built by refreshDays start at 0.
                    if (day.status == 0) {
                        for (OrdersDetailsRes item : date.list) {
                            if ("WAIT_SERVE".equals(item.appointmentStatus) || "GOING".equals(item.appointmentStatus)) {
                                day.tagCount++;
                            }
                        }
                    }
                }
            }
        }
        // Redraws once, after all cells are updated.
        adapter.notifyDataSetChanged();
    }
}
