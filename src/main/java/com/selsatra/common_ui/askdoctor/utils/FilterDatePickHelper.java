package com.selsatra.common_ui.askdoctor.utils;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.selsatra.common.utils.DateUtil;
import com.selsatra.common.utils.Toasts;
import com.selsatra.common_ui.askdoctor.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Calendar;

import javax.inject.Qualifier;

/**
 * description: 问诊的筛选的时间辅助类（快速选择、自定义选择）
 */
public class FilterDatePickHelper {
    /**
     * Shared by every instance. applyRange falls back to it when no time is given, and
     * restoreState falls back to it when the bundle has no type, so setDefaultType also affects
     * helpers already built.
     */
    private static int defaultType = 2;// 默认近7天

    /**
     * Stays 0 until applyRange, restoreState or a click sets it. refreshSelection treats any value
     * outside -1..3 as custom, and the getters return -1 for anything outside 0..4.
     */
    private int type;//选择的类型：-1 未选，0 今天，1 近3天，2 近7天，3 近1月，4 自定义
    /**
     * Scratch calendar set again on every getter call, so its earlier value never matters.
     */
    private Calendar nowCal = Calendar.getInstance();
    /**
     * startCal and endCal hold the custom range and the texts in the date fields. Preset types
     * ignore them and compute from the current clock.
     */
    private Calendar startCal = Calendar.getInstance();
    private Calendar endCal = Calendar.getInstance();

    private Calendar startPickerLimit = Calendar.getInstance();// 开始选择限制
    private Calendar endPickerLimit = Calendar.getInstance();// 结束选择限制

    private TextView todayView;// 今天
    private TextView recent3DaysView;// 近3天
    private TextView recent7DaysView;// 近7天
    private TextView recent1MonthView;// 近1月
    private TextView customDateView;// 选着时间
    private View customDateLayout;// 选择时间整个布局
    private TextView startDateView;// 开始时间
    private TextView endDateView;// 结束时间

    private FragmentActivity activity;
    private PickListener pickListener;

    /**
     * 是否是过去的时间放置
     * true 是过去时间；false 是未来时间
     */
    private boolean isAgo;

    /**
     * Every id must exist in contentView, or setting its listener or text below throws a
     * NullPointerException.
     */
    public FilterDatePickHelper(View contentView, FragmentActivity activity, boolean isAgo) {
        this.isAgo = isAgo;
        this.activity = activity;

        // 初始化View
        todayView = contentView.findViewById(R.id.filter_date_today);
        recent3DaysView = contentView.findViewById(R.id.filter_date_recent_3d);
        recent7DaysView = contentView.findViewById(R.id.filter_date_recent_7d);
        recent1MonthView = contentView.findViewById(R.id.filter_date_recent_1m);
        customDateView = contentView.findViewById(R.id.filter_custom_date);
        customDateLayout = contentView.findViewById(R.id.filter_custom_date_parent_layout);
        startDateView = contentView.findViewById(R.id.filter_date_start);
        endDateView = contentView.findViewById(R.id.filter_date_end);

        bindClickListeners();

        // 默认选择7天
        if (isAgo) {
            // Seven days counting today, so the start is 6 days back. Today the 10th gives the 4th
            // through the 10th.
            startCal.setTimeInMillis(System.currentTimeMillis());
            startCal.add(Calendar.DATE, -6);
            endCal.setTimeInMillis(System.currentTimeMillis());
        } else {
            startCal.setTimeInMillis(System.currentTimeMillis());

            // Future mode mirrors it: today through 6 days ahead.
            endCal.setTimeInMillis(System.currentTimeMillis());
            endCal.add(Calendar.DATE, 6);
        }
        // Only the field texts are filled. type is not set and refreshSelection is not called, so
        // no option is highlighted yet.
        startDateView.setText(formatDate(startCal.getTimeInMillis()));
        endDateView.setText(formatDate(endCal.getTimeInMillis()));
    }


    /**
     * Defaults to past mode.
     */
    public FilterDatePickHelper(View contentView, FragmentActivity activity) {
        this(contentView, activity, true);
    }

    private void bindClickListeners() {
        todayView.setOnClickListener(v -> selectToday());
        recent3DaysView.setOnClickListener(v -> selectRecent3Days());
        recent7DaysView.setOnClickListener(v -> selectRecent7Days());
        recent1MonthView.setOnClickListener(v -> selectRecent1Month());
        customDateView.setOnClickListener(v -> selectCustomRange());
        startDateView.setOnClickListener(v -> showStartPicker());
        endDateView.setOnClickListener(v -> showEndPicker());
    }

    /**
     * Static, so it changes every instance at once.
     */
    public static void setDefaultType(int defaultType) {
        FilterDatePickHelper.defaultType = defaultType;
    }

    /**
     * Kept by reference, so later changes by the caller apply to the next end picker shown.
     */
    public void setEndPickerLimit(Calendar endPickerLimit) {
        this.endPickerLimit = endPickerLimit;
    }

    public void setStartPickerLimit(Calendar startPickerLimit) {
        this.startPickerLimit = startPickerLimit;
    }

    /**
     * 根据起止时间确定选择类型
     */
    public void applyRange(long startTime, long endTime) {
        // 没有筛选时间时使用默认类型
        if (isAgo ? startTime <= 0 : endTime <= 0) {
            // In past mode only a start of 0 or below counts as no filter. In future mode only
            // such an end does.
            type = defaultType;
        } else {
            // Any range that does not match a preset day for day becomes custom (4).
            type = resolveType(startTime, endTime);
        }
        // Only custom copies the given times. Presets are recomputed from the clock in the
        // getters, so a preset range moves with the current date.
        if (type == 4) {
            startCal.setTimeInMillis(startTime);
            endCal.setTimeInMillis(endTime);
        }
        // The listener is not called here, unlike after user clicks.
        refreshSelection();
    }

    /**
     * 返回0点后的millis
     */
    public long getStartMillis() {
        // All preset bounds fall at local midnight.
        nowCal.setTimeInMillis(System.currentTimeMillis());
        DateUtil.resetToMidnight(nowCal);
        switch (type) {
            case 0:
                return nowCal.getTimeInMillis();
            // Three days counting today: today minus 2. In future mode every preset starts today.
            case 1:
                if (isAgo) {
                    nowCal.add(Calendar.DATE, -2);
                    return nowCal.getTimeInMillis();
                } else {
                    return nowCal.getTimeInMillis();
                }
            case 2:
                if (isAgo) {
                    nowCal.add(Calendar.DATE, -6);
                    return nowCal.getTimeInMillis();
                } else {
                    return nowCal.getTimeInMillis();
                }
            // Calendar.add clamps the day, so one month back from the 31st of March gives the last
            // day of February.
            case 3:
                if (isAgo) {
                    nowCal.add(Calendar.MONTH, -1);
                } else {
                    return nowCal.getTimeInMillis();
                }
                return nowCal.getTimeInMillis();
            case 4: {
                // This changes startCal itself, so the custom field keeps the midnight value
                // afterwards.
                DateUtil.resetToMidnight(startCal);
                return startCal.getTimeInMillis();
            }
            // -1 means nothing is selected, and the listener then gets -1 for both ends.
            default:
                return -1;
        }
    }

    /**
     * 返回0点后的millis
     */
    public long getEndMillis() {
        // The end is midnight at the start of the last day, so it marks that day, not its last
        // instant.
        nowCal.setTimeInMillis(System.currentTimeMillis());
        DateUtil.resetToMidnight(nowCal);
        switch (type) {
            case 0:
                if (isAgo) {
                    return nowCal.getTimeInMillis();
                } else {
                    nowCal.add(Calendar.DATE, 0);
                    return nowCal.getTimeInMillis();
                }

            case 1:
                if (isAgo) {
                    return nowCal.getTimeInMillis();
                } else {
                    nowCal.add(Calendar.DATE, 2);
                    return nowCal.getTimeInMillis();
                }
            case 2:
                if (isAgo) {
                    return nowCal.getTimeInMillis();
                } else {
                    nowCal.add(Calendar.DATE, 6);
                    return nowCal.getTimeInMillis();
                }
            // One month ahead from the 31st of January clamps to the end of February.
            case 3:
                if (isAgo) {
                    return nowCal.getTimeInMillis();
                } else {
                    nowCal.add(Calendar.MONTH, 1);
                    return nowCal.getTimeInMillis();
                }
            case 4: {
                DateUtil.resetToMidnight(endCal);
                return endCal.getTimeInMillis();
            }
            default:
                return -1;
        }
    }

    /**
     * Only exact preset bounds match. A range one day off on either end becomes custom.
     */
    private int resolveType(long startTime, long endTime) {
        if (isBothToday(startTime, endTime)) {
            return 0;
        }

        if (isWithin3Days(startTime, endTime)) {
            return 1;
        }

        if (isWithin7Days(startTime, endTime)) {
            return 2;
        }

        if (isWithin1Month(startTime, endTime)) {
            return 3;
        }
        return 4;
    }

    private void selectToday() {
        // Clicking the highlighted preset again clears it to -1, and the listener gets -1, -1.
        type = todayView.isSelected() ? -1 : 0;
        refreshSelection();
        notifyListener();
    }

    private void selectRecent3Days() {
        type = recent3DaysView.isSelected() ? -1 : 1;
        refreshSelection();
        notifyListener();
    }

    private void selectRecent7Days() {
        type = recent7DaysView.isSelected() ? -1 : 2;
        refreshSelection();
        notifyListener();
    }

    private void selectRecent1Month() {
        type = recent1MonthView.isSelected() ? -1 : 3;
        refreshSelection();
        notifyListener();
    }

    private void selectCustomRange() {
        // For custom the highlight goes on customDateLayout, not on the clicked text view.
        type = customDateLayout.isSelected() ? -1 : 4;
        refreshSelection();
        notifyListener();
    }

    private void showStartPicker() {
        // The picker month is zero-based like Calendar.MONTH, so it passes straight into set.
        final DatePickerDialog pickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog datePickerDialog, int newStartYear, int newStartMonth, int newStartDay) {
                type = 4;
                // set keeps the time of day, hence the reset to midnight right after.
                startCal.set(newStartYear, newStartMonth, newStartDay);
                DateUtil.resetToMidnight(startCal);
                refreshSelection();
                // The range is stored and reported even when the end is before the start. The
                // toast only warns.
                notifyListener();
                if (endCal.before(startCal)) {
                    Toasts.showShort("您当前选择的时间无效\n结束时间应当大于开始时间", activity);
                }
            }
        }, startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH), startCal.get(Calendar.DAY_OF_MONTH));
        pickerDialog.setMaxDate(startPickerLimit);
        pickerDialog.show(activity.getFragmentManager(), "Datepickerdialog");
    }

    private void showEndPicker() {
        DatePickerDialog pickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog datePickerDialog, int newEndYear, int newEndMonth, int newEndDay) {
                type = 4;
                endCal.set(newEndYear, newEndMonth, newEndDay);
                DateUtil.resetToMidnight(endCal);
                refreshSelection();
                notifyListener();
                if (endCal.before(startCal)) {
                    Toasts.showShort("您当前选择的时间无效\n结束时间应当大于开始时间", activity);
                }
            }
        }, endCal.get(Calendar.YEAR), endCal.get(Calendar.MONTH), endCal.get(Calendar.DAY_OF_MONTH));
        pickerDialog.setMaxDate(endPickerLimit);
        pickerDialog.show(activity.getFragmentManager(), "Datepickerdialog");
    }

    /**
     * Every highlight is cleared first, so at most one option stays selected.
     */
    private void refreshSelection() {
        todayView.setSelected(false);
        recent3DaysView.setSelected(false);
        recent7DaysView.setSelected(false);
        recent1MonthView.setSelected(false);
        customDateLayout.setSelected(false);
        switch (type) {
            case 0:
                todayView.setSelected(true);
                break;
            case 1:
                recent3DaysView.setSelected(true);
                break;
            case 2:
                recent7DaysView.setSelected(true);
                break;
            case 3:
                recent1MonthView.setSelected(true);
                break;
            // -1 leaves all options unhighlighted and the date texts unchanged.
            case -1:
                break;
            // Custom (4) and any unknown type highlight the custom layout and rewrite both date
            // texts.
            default:
                customDateLayout.setSelected(true);
                startDateView.setText(formatDate(startCal.getTimeInMillis()));
                endDateView.setText(formatDate(endCal.getTimeInMillis()));
                break;
        }
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1. There is no zero padding: the 5th of March
     * prints as year-3-5.
     */
    private CharSequence formatDate(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);

        int y = cal.get(Calendar.YEAR);
        int m = cal.get(Calendar.MONTH) + 1;
        int d = cal.get(Calendar.DAY_OF_MONTH);

        StringBuffer sb = new StringBuffer();
        sb.append(y).append("-").append(m).append("-").append(d);
        return sb;
    }

    /**
     * 判断是否是当天
     */
    private boolean isBothToday(long startTime, long endTime) {
        // Year and day of year are compared together, so the same day number in another year does
        // not match.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startTime);
        int startY = cal.get(Calendar.YEAR);
        int startDay = cal.get(Calendar.DAY_OF_YEAR);

        cal.setTimeInMillis(endTime);
        int endY = cal.get(Calendar.YEAR);
        int endDay = cal.get(Calendar.DAY_OF_YEAR);

        cal.setTimeInMillis(System.currentTimeMillis());
        int todayY = cal.get(Calendar.YEAR);
        int todayDay = cal.get(Calendar.DAY_OF_YEAR);

        return startY == todayY &&
                startDay == todayDay &&
                endY == todayY &&
                endDay == todayDay;
    }

    /**
     * 判断是否最近3天
     */
    private boolean isWithin3Days(long startTime, long endTime) {
        // The past range is today minus 2 through today. On the 1st of January the start falls on
        // the 30th of December of the year before, which is why the year is compared too.
        Calendar cal = Calendar.getInstance();

        cal.setTimeInMillis(startTime);
        int startY = cal.get(Calendar.YEAR);
        int startDay = cal.get(Calendar.DAY_OF_YEAR);

        cal.setTimeInMillis(endTime);
        int endY = cal.get(Calendar.YEAR);
        int endDay = cal.get(Calendar.DAY_OF_YEAR);

        int rangeStartY, rangeStartDay, rangeEndY, rangeEndDay;
        if (isAgo) {
            cal.setTimeInMillis(System.currentTimeMillis());
            rangeEndY = cal.get(Calendar.YEAR);
            rangeEndDay = cal.get(Calendar.DAY_OF_YEAR);

            cal.add(Calendar.DATE, -2);
            rangeStartY = cal.get(Calendar.YEAR);
            rangeStartDay = cal.get(Calendar.DAY_OF_YEAR);
        } else {
            cal.setTimeInMillis(System.currentTimeMillis());
            rangeStartY = cal.get(Calendar.YEAR);
            rangeStartDay = cal.get(Calendar.DAY_OF_YEAR);

            cal.add(Calendar.DATE, 2);
            rangeEndY = cal.get(Calendar.YEAR);
            rangeEndDay = cal.get(Calendar.DAY_OF_YEAR);
        }

        return startY == rangeStartY &&
                startDay == rangeStartDay &&
                endY == rangeEndY &&
                endDay == rangeEndDay;
    }

    /**
     * 判断是否最近7天
     */
    private boolean isWithin7Days(long startTime, long endTime) {
        Calendar cal = Calendar.getInstance();

        cal.setTimeInMillis(startTime);
        int startY = cal.get(Calendar.YEAR);
        int startDay = cal.get(Calendar.DAY_OF_YEAR);

        cal.setTimeInMillis(endTime);
        int endY = cal.get(Calendar.YEAR);
        int endDay = cal.get(Calendar.DAY_OF_YEAR);


        int rangeStartY, rangeStartDay, rangeEndY, rangeEndDay;

        // 查询过去时间，往前推7天
        if (isAgo) {
            cal.setTimeInMillis(System.currentTimeMillis());
            rangeEndY = cal.get(Calendar.YEAR);
            rangeEndDay = cal.get(Calendar.DAY_OF_YEAR);

            // Minus 6, not 7, since today is one of the seven days.
            cal.add(Calendar.DATE, -6);
            rangeStartY = cal.get(Calendar.YEAR);
            rangeStartDay = cal.get(Calendar.DAY_OF_YEAR);
        } else {
            cal.setTimeInMillis(System.currentTimeMillis());
            rangeStartY = cal.get(Calendar.YEAR);
            rangeStartDay = cal.get(Calendar.DAY_OF_YEAR);

            cal.add(Calendar.DATE, 6);
            rangeEndY = cal.get(Calendar.YEAR);
            rangeEndDay = cal.get(Calendar.DAY_OF_YEAR);
        }

        return startY == rangeStartY &&
                startDay == rangeStartDay &&
                endY == rangeEndY &&
                endDay == rangeEndDay;
    }

    /**
     * 判断是否最近1月
     */
    private boolean isWithin1Month(long startTime, long endTime) {
        Calendar cal = Calendar.getInstance();

        cal.setTimeInMillis(startTime);
        int startY = cal.get(Calendar.YEAR);
        int startDay = cal.get(Calendar.DAY_OF_YEAR);

        cal.setTimeInMillis(endTime);
        int endY = cal.get(Calendar.YEAR);
        int endDay = cal.get(Calendar.DAY_OF_YEAR);


        int rangeStartY, rangeStartDay, rangeEndY, rangeEndDay;
        if (isAgo) {
            cal.setTimeInMillis(System.currentTimeMillis());
            rangeEndY = cal.get(Calendar.YEAR);
            rangeEndDay = cal.get(Calendar.DAY_OF_YEAR);

            // Month steps clamp as in getStartMillis, so the expected start may be the last day of
            // a shorter month.
            cal.add(Calendar.MONTH, -1);
            rangeStartY = cal.get(Calendar.YEAR);
            rangeStartDay = cal.get(Calendar.DAY_OF_YEAR);
        } else {
            cal.setTimeInMillis(System.currentTimeMillis());
            rangeStartY = cal.get(Calendar.YEAR);
            rangeStartDay = cal.get(Calendar.DAY_OF_YEAR);

            cal.add(Calendar.MONTH, 1);
            rangeEndY = cal.get(Calendar.YEAR);
            rangeEndDay = cal.get(Calendar.DAY_OF_YEAR);
        }

        return startY == rangeStartY &&
                startDay == rangeStartDay &&
                endY == rangeEndY &&
                endDay == rangeEndDay;
    }

    /**
     * Both getters run at notify time, so preset bounds follow the clock at the moment of the
     * click.
     */
    private void notifyListener() {
        if (pickListener != null)
            pickListener.onRangePicked(getStartMillis(), getEndMillis());
    }

    /**
     * These keys must match the ones restoreState reads.
     */
    public void saveState(Bundle outState) {
        outState.putBoolean("isAgo", isAgo);
        outState.putInt("type", type);
        outState.putSerializable("customCalS", startCal);
        outState.putSerializable("customCalE", endCal);
    }

    public void restoreState(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState == null) return;
        // If a key is missing, the mode falls back to past and the type to the static default.
        isAgo = savedInstanceState.getBoolean("isAgo", true);
        type = savedInstanceState.getInt("type", defaultType);
        // This replaces the calendar instances rather than setting their time.
        startCal = (Calendar) savedInstanceState.getSerializable("customCalS");
        endCal = (Calendar) savedInstanceState.getSerializable("customCalE");
        // Views are refreshed, but the listener is not notified.
        refreshSelection();
    }


    /**
     * Always past mode, whatever mode an instance uses.
     */
    public static Pair<Long, Long> getDefaultRange() {
        return computeRange(true, defaultType);
    }

    /**
     * 计算两个时间的范围
     *
     * @param isAgo true 过去的时间；false 未来的时间
     */
    public static Pair<Long, Long> computeRange(boolean isAgo, int type) {
        // Unlike the instance getters, bounds are not reset to midnight and both keep the current
        // time of day. Types 0, 4, -1 and any other value give a zero-length range at now.
        Calendar startCal, endCal;
        startCal = Calendar.getInstance();
        endCal = Calendar.getInstance();
        int datePeriod;
        int unit = Calendar.DATE;
        switch (type) {
            case 1:
                datePeriod = 2;
                break;
            case 2:
                datePeriod = 6;
                break;
            case 3:
                // One calendar month, not a fixed 30 days.
                datePeriod = 1;
                unit = Calendar.MONTH;
                break;
            default:
                datePeriod = 0;
                break;
        }

        // Type 2 in past mode gives now minus 6 days through now.
        if (isAgo) {
            startCal.setTimeInMillis(System.currentTimeMillis());
            startCal.add(unit, -datePeriod);
            endCal.setTimeInMillis(System.currentTimeMillis());
        } else {
            startCal.setTimeInMillis(System.currentTimeMillis());
            endCal.setTimeInMillis(System.currentTimeMillis());
            endCal.add(unit, datePeriod);
        }
        return new Pair<>(startCal.getTimeInMillis(),
                endCal.getTimeInMillis());
    }

    public void setPickListener(PickListener pickListener) {
        this.pickListener = pickListener;
    }

    @Qualifier
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * Gets -1, -1 when no option is selected.
     */
    public interface PickListener {
        void onRangePicked(long startMillis, long endMillis);
    }
}
