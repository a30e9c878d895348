/*
 * A LinearLayout that inflates a wheel-picker layout and, depending on a format string, shows and
 * wires a subset of WheelView columns (year, month, day, combined month-day, hour, minute, AM/PM)
 * to one shared Calendar. Each wheel's onChanged writes the picked value into mCalendar, rebuilds
 * the day list where a month or year change alters its length, and schedules a short haptic pulse.
 * init must run first: it stores the format, inflates the layout, builds the wheels and registers
 * a global-layout listener. That listener rescales margins and widths against a 328 dp reference
 * width. The update methods write into the calendar, then release and rebuild every wheel.
 */
package com.transsion.widgetslib.widget.timepicker;

import android.content.Context;
import android.content.res.Resources;
import android.icu.text.SimpleDateFormat;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.transsion.widgetslib.util.Utils;
import com.transsion.widgetslib.widget.timepicker.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import androidx.core.content.ContextCompat;
import unnamed.DimenRes;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.StringResourceIds;

public class OSDateTimePicker extends LinearLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * These five patterns are the only values initAndSetMargins and updateMargins switch on; any
     * other format builds no wheels and leaves every margin at zero.
     */
    public static final String FORMAT_Y_M_D_H_M = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_M_D_H_M = "MM-dd HH:mm";
    public static final String FORMAT_Y_M_D = "yyyy-MM-dd";
    public static final String FORMAT_M_D = "MM-dd";
    public static final String FORMAT_H_M = "HH:mm";
    /**
     * Reference width in dp; reCalculateRatio divides the picker's measured width in dp by it, so
     * a 656 dp wide picker gives a ratio of 2.0.
     */
    private static final int OS_DIALOG_STANDARD_WIDTH_DP = 328;
    /**
     * Passed as the duration to VibrationEffect.createOneShot in init, and only when both haptic
     * flags in Utils are set.
     */
    private static final int VIBRATOR_VIB_TI = 2023913039;
    /**
     * Single source of truth for every wheel; init(Calendar, String) replaces it with the caller's
     * own instance, so wheel changes then mutate that object.
     */
    private Calendar mCalendar = Calendar.getInstance();
    /**
     * Shared by the month wheel and the month-day wheel; index 0 is January, matching
     * Calendar.MONTH.
     */
    public ArrayList<String> mMonthList = new ArrayList<>();
    /**
     * Holds the AM marker then the PM marker, so an index equals the Calendar.AM_PM value (AM is
     * 0, PM is 1).
     */
    private ArrayList<String> mAmPmList = new ArrayList<>();
    /**
     * Inclusive year range for the year wheel; changed only through setYearDuration.
     */
    private int START_YEAR = 1900, END_YEAR = 2100;
    private final int DEFAULT_VISIBLE_ITEMS = 5;
    private OnDateTimeChangeListener mOnDateTimeChangeListener;
    /**
     * Set only in initHourWheel from the system setting; until an hour wheel is built it keeps its
     * default false, and updateMargins reads it to choose hour layouts.
     */
    private boolean mIs24Format;
    private WheelView mYearWheel;
    private WheelView mMonthWheel;
    private WheelView mDayWheel;
    private WheelView mMonthDayWheel;
    private WheelView mFormatWheel;
    private WheelView mHourWheel;
    private WheelView mMinuteWheel;
    private WheelView.OnWheelChangedListener mOnYearChangedListener;
    private WheelView.OnWheelChangedListener mOnMonthChangedListener;
    private WheelView.OnWheelChangedListener mOnDayChangedListener;
    private WheelView.OnWheelChangedListener mOnMonthDayChangedLister;
    private WheelView.OnWheelChangedListener mOnFormatChangedListener;
    private WheelView.OnWheelChangedListener mOnHourChangedListener;
    private WheelView.OnWheelChangedListener mOnMinuteChangedListener;
    private Context mContext;
    private String TAG = getClass().getSimpleName();
    private String mFormat;
    /**
     * When true, updateMargins scales margins by the width ratio and also resizes wheels; when
     * false it applies the raw dp values and leaves widths alone.
     */
    private boolean mRequireRelayout = true;
    private boolean mSoundEffect;

    public interface OnDateTimeChangeListener {

    }


    private void change() {

    }

    /**
     * Forwards to each wheel that exists; wheels not built for the current format, or dropped by
     * release, are null and skipped.
     */
    public void abortFinishScroll() {
        if (mMinuteWheel != null) {
            mMinuteWheel.abortFinishScroll();
        }

        if (mHourWheel != null) {
            mHourWheel.abortFinishScroll();
        }

        if (mDayWheel != null) {
            mDayWheel.abortFinishScroll();
        }

        if (mMonthWheel != null) {
            mMonthWheel.abortFinishScroll();
        }

        if (mYearWheel != null) {
            mYearWheel.abortFinishScroll();
        }

        if (mMonthDayWheel != null) {
            mMonthDayWheel.abortFinishScroll();
        }

        if (mFormatWheel != null) {
            mFormatWheel.abortFinishScroll();
        }
    }

    /**
     * Converts dp to pixels and truncates toward zero by the cast, e.g. 2.65 dp at density 3.0 is
     * 7.95 px, returned as 7.
     */
    private int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, mContext.getResources().getDisplayMetrics());
    }

    private int dp2px(int dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, mContext.getResources().getDisplayMetrics());
    }

    public WheelView getDayWheel() {
        return mDayWheel;
    }

    public int getEndYear() {
        return END_YEAR;
    }

    public WheelView getFormatWheel() {
        return mFormatWheel;
    }

    /**
     * Builds a time on today's date at 10:00 or 14:00 and formats it with the ICU pattern "aa" in
     * the default locale, yielding the localized AM or PM marker; the hours only need to fall
     * before and after noon.
     */
    private String getAmPmString(boolean am) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, am ? 10 : 14);
        Date date = calendar.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("aa");
        return dateFormat.format(date);
    }

    /**
     * Scales a pixel value by the current width ratio and rounds half up, e.g. 80 px at ratio 1.25
     * gives 100.5, cast to 100. The ratio comes from the measured width, so results are only
     * meaningful after measurement.
     */
    private int getRatioValue(int value) {
        float ratio = reCalculateRatio();
        return (int) (value * ratio + 0.5f);
    }

    public WheelView getHourWheel() {
        return mHourWheel;
    }

    public WheelView getMinuteWheel() {
        return mMinuteWheel;
    }

    public WheelView getMonthDayWheel() {
        return mMonthDayWheel;
    }

    public WheelView getMonthWheel() {
        return mMonthWheel;
    }

    public int getStartYear() {
        return START_YEAR;
    }

    public WheelView getYearWheelView() {
        return mYearWheel;
    }

    /**
     * Builds only the wheels the format needs, then applies margins. FORMAT_M_D_H_M uses the
     * combined month-day wheel instead of separate month and day wheels. Wheels not built here
     * keep a null field, so every null-checking helper below ignores them.
     */
    private void initAndSetMargins() {
        switch (mFormat) {
            case FORMAT_Y_M_D:
                initYearWheel();
                initMonthWheel();
                initDayWheel();
                break;
            case FORMAT_Y_M_D_H_M:
                initYearWheel();
                initMonthWheel();
                initDayWheel();
                initHourWheel();
                initMinuteWheel();
                break;
            case FORMAT_M_D:
                initMonthWheel();
                initDayWheel();
                break;
            case FORMAT_M_D_H_M:
                initMonthDayWheel();
                initHourWheel();
                initMinuteWheel();
                break;
            case FORMAT_H_M:
                initHourWheel();
                initMinuteWheel();
                break;
            default:
                break;
        }

        updateMargins();

    }

    /**
     * Fills the day wheel with 1 through the length of mCalendar's current month and selects the
     * current day, e.g. 15 February 2024 gives 29 items with position 14 selected.
     */
    private void initDayWheel() {
        final int currentDayIn = mCalendar.get(Calendar.DAY_OF_MONTH);
        mDayWheel = findViewById(IdRes.dayWheel);
        mDayWheel.setVisibility(VISIBLE);

        ArrayList<Integer> daysList = new ArrayList<>();
        for (int i = 1; i < mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH) + 1; i++) {
            daysList.add(i);
        }

        mDayWheel.setData(daysList);
        mDayWheel.setVisibleItems(DEFAULT_VISIBLE_ITEMS);
        mDayWheel.setCyclic(true);
        mDayWheel.setSelectedItemPosition(currentDayIn - 1);
        mOnDayChangedListener = new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelScrollStateChanged(int i) {
            }

            @Override
            public void onWheelSelected(int i) {
            }

            @Override
            public void onChanged(int oldValue, int newValue) {
                // Positions start at 0 for day 1, so the day number is the position plus one.
                int days = newValue + 1;
                onDaysChange(days);
                onVibrate();
            }

            @Override
            public void onWheelScroll(int i) {
            }
        };
        mDayWheel.setOnWheelChangedListener(mOnDayChangedListener);
    }

    /**
     * Looks up the AM/PM wheel even in 24-hour mode, but gives it data and a listener only in
     * 12-hour mode; updateMargins later hides or shows it for the formats it handles.
     */
    private void initHourWheel() {
        mHourWheel = findViewById(IdRes.hourWheel);
        mHourWheel.setVisibility(VISIBLE);
        mFormatWheel = findViewById(IdRes.formatWheel);
        mIs24Format = com.transsion.widgetslib.util.Utils.is24HourFormat(mContext);
        mHourWheel.setHourWheel(true);
        mHourWheel.set24HoursFormat(mIs24Format);
        int orgHours;
        if (mIs24Format) {
            orgHours = mCalendar.get(Calendar.HOUR_OF_DAY);
        } else {
            // Calendar.HOUR runs 0 to 11, with both noon and midnight reading 0.
            orgHours = mCalendar.get(Calendar.HOUR);
        }
        if (mIs24Format) {
            ArrayList<Integer> hourList = new ArrayList<>();
            for (int z = 0; z < 24; z++) {
                hourList.add(z);
            }
            mHourWheel.setData(hourList);
            mHourWheel.setSelectedItemPosition(orgHours);
        } else {
            mAmPmList.clear();
            mAmPmList.add(getAmPmString(true));
            mAmPmList.add(getAmPmString(false));
            ArrayList<Integer> hourList = new ArrayList<>();
            for (int z = 1; z < 13; z++) {
                hourList.add(z);
            }
            mHourWheel.setData(hourList);
            // The list holds 1 to 12, so (HOUR + 11) % 12 maps Calendar.HOUR to a position: HOUR 0
            // gives position 11 (item 12), HOUR 3 gives position 2 (item 3).
            mHourWheel.setSelectedItemPosition((orgHours + 11) % 12);

            // AM_PM is 0 or 1, which lines up with the order mAmPmList was filled in.
            int amPmIndex = mCalendar.get(Calendar.AM_PM);
            mFormatWheel.setData(mAmPmList);
            mFormatWheel.setVisibleItems(3);
            mFormatWheel.setCyclic(false);
            mFormatWheel.setSelectedItemPosition(amPmIndex);
            mFormatWheel.setAmPmWheel(true);
            mOnFormatChangedListener = new WheelView.OnWheelChangedListener() {
                @Override
                public void onWheelScrollStateChanged(int i) {

                }

                @Override
                public void onWheelSelected(int i) {

                }

                @Override
                public void onChanged(int oldItemPosition, int newItemPosition) {
                    // Writes only the AM_PM field, so the hour within the half-day is kept and
                    // only the half changes.
                    mCalendar.set(Calendar.AM_PM, newItemPosition);
                    change();
                    onVibrate();
                }

                @Override
                public void onWheelScroll(int i) {

                }
            };
            mFormatWheel.setOnWheelChangedListener(mOnFormatChangedListener);
        }

        mHourWheel.setVisibleItems(DEFAULT_VISIBLE_ITEMS);
        mHourWheel.setCyclic(true);

        mOnHourChangedListener = new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelScrollStateChanged(int i) {

            }

            @Override
            public void onWheelSelected(int i) {

            }

            @Override
            public void onChanged(int oldItemPosition, int newItemPosition) {
                // Inverts the 12-hour position mapping: position 11 (item 12) becomes HOUR 0, and
                // position 2 (item 3) becomes HOUR 3.
                if (!mIs24Format) {
                    newItemPosition = (newItemPosition + 1) % 12;
                }
                // In 24-hour mode the position equals HOUR_OF_DAY directly, because the list is 0
                // to 23.
                mCalendar.set(mIs24Format ? Calendar.HOUR_OF_DAY : Calendar.HOUR, newItemPosition);
                change();
                onVibrate();
            }

            @Override
            public void onWheelScroll(int i) {

            }
        };
        mHourWheel.setOnWheelChangedListener(mOnHourChangedListener);
    }

    /**
     * Minutes 0 to 59 are listed in order, so the selected position equals the minute value in
     * both directions.
     */
    private void initMinuteWheel() {
        final int currentMinute = mCalendar.get(Calendar.MINUTE);
        mMinuteWheel = findViewById(IdRes.minWheel);
        mMinuteWheel.setVisibility(VISIBLE);
        ArrayList<Integer> minList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minList.add(i);
        }
        mMinuteWheel.setMinuteWheel(true);
        mMinuteWheel.setData(minList);
        mMinuteWheel.setSelectedItemPosition(currentMinute);
        mMinuteWheel.setVisibleItems(DEFAULT_VISIBLE_ITEMS);
        mMinuteWheel.setCyclic(true);
        mOnMinuteChangedListener = new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelScrollStateChanged(int i) {

            }

            @Override
            public void onWheelSelected(int i) {

            }

            @Override
            public void onChanged(int oldValue, int newValue) {
                mCalendar.set(Calendar.MINUTE, newValue);
                change();
                onVibrate();
            }

            @Override
            public void onWheelScroll(int i) {

            }
        };
        mMinuteWheel.setOnWheelChangedListener(mOnMinuteChangedListener);
    }

    /**
     * One cyclic wheel covers every day of mCalendar's year (365 or 366 items), selected at
     * DAY_OF_YEAR minus one. The calendar and month names are also handed to the wheel through
     * setYearDays and setMonthList.
     */
    private void initMonthDayWheel() {
        initMonthList();
        final int currentDayIn = mCalendar.get(Calendar.DAY_OF_YEAR);
        mMonthDayWheel = findViewById(IdRes.monthDayWheel);
        mMonthDayWheel.setVisibility(VISIBLE);
        mMonthDayWheel.setYearDays(mCalendar, true);
        mMonthDayWheel.setMonthList(mMonthList);
        ArrayList<Integer> daysList = new ArrayList<>();
        for (int i = 1; i < mCalendar.getActualMaximum(Calendar.DAY_OF_YEAR) + 1; i++) {
            daysList.add(i);
        }
        mMonthDayWheel.setData(daysList);
        mMonthDayWheel.setVisibleItems(DEFAULT_VISIBLE_ITEMS);
        mMonthDayWheel.setCyclic(true);
        mMonthDayWheel.setSelectedItemPosition(currentDayIn - 1);
        mOnMonthDayChangedLister = new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelScrollStateChanged(int i) {

            }

            @Override
            public void onWheelSelected(int i) {

            }

            @Override
            public void onChanged(int oldValue, int newValue) {
                // A forward jump of more than 10 positions is read as a wrap backward past 1
                // January, e.g. old 0 and new 364. The calendar moves to the last day of the
                // previous year, which is clamped to START_YEAR. At START_YEAR the year stays and
                // the date jumps to that year's last day.
                if (newValue > oldValue) {
                    if (newValue - oldValue > 10) {
                        updateMonthDayData(Math.max(mCalendar.get(Calendar.YEAR) - 1, START_YEAR), true);
                    } else {
                        // A short step stays inside the year: the day of year is the position plus
                        // one.
                        mCalendar.set(Calendar.DAY_OF_YEAR, newValue + 1);
                    }
                } else if (newValue < oldValue) {
                    // A backward jump of more than 10 positions, e.g. old 364 and new 0, is read
                    // as a wrap forward past 31 December. The calendar moves to 1 January of the
                    // next year, clamped to END_YEAR.
                    if (oldValue - newValue > 10) {
                        updateMonthDayData(Math.min(mCalendar.get(Calendar.YEAR) + 1, END_YEAR), false);
                    } else {
                        mCalendar.set(Calendar.DAY_OF_YEAR, newValue + 1);
                    }
                }
                change();
                onVibrate();
            }

            @Override
            public void onWheelScroll(int i) {

            }
        };
        mMonthDayWheel.setOnWheelChangedListener(mOnMonthDayChangedLister);
    }

    /**
     * Appends to mMonthList without clearing it. A rebuild relies on releaseMonthWheel or
     * releaseMonthDayWheel having cleared the list, or the months would appear twice.
     */
    private void initMonthList() {
        Resources resources = mContext.getResources();
        // Added in calendar order so that a list index equals the Calendar.MONTH value.
        mMonthList.add(resources.getString(StringResourceIds.jan));
        mMonthList.add(resources.getString(StringResourceIds.feb));
        mMonthList.add(resources.getString(StringResourceIds.mar));
        mMonthList.add(resources.getString(StringResourceIds.apr));
        mMonthList.add(resources.getString(StringResourceIds.may));
        mMonthList.add(resources.getString(StringResourceIds.jun));
        mMonthList.add(resources.getString(StringResourceIds.jul));
        mMonthList.add(resources.getString(StringResourceIds.aug));
        mMonthList.add(resources.getString(StringResourceIds.sep));
        mMonthList.add(resources.getString(StringResourceIds.oct));
        mMonthList.add(resources.getString(StringResourceIds.nov));
        mMonthList.add(resources.getString(StringResourceIds.dec));
    }

    /**
     * Positions equal Calendar.MONTH values (0 for January), so the current month is selected
     * directly and onChanged passes the position on unchanged.
     */
    private void initMonthWheel() {
        final int currentMonth = mCalendar.get(Calendar.MONTH);
        mMonthWheel = findViewById(IdRes.monthWheel);
        mMonthWheel.setVisibility(VISIBLE);
        initMonthList();
        mMonthWheel.setData(mMonthList);
        mMonthWheel.setVisibleItems(DEFAULT_VISIBLE_ITEMS);
        mMonthWheel.setCyclic(true);
        mMonthWheel.setSelectedItemPosition(currentMonth);
        mOnMonthChangedListener = new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelScrollStateChanged(int i) {

            }

            @Override
            public void onWheelSelected(int i) {

            }

            @Override
            public void onChanged(int oldValue, int newValue) {
                onMonthChange(newValue);
                onVibrate();
            }

            @Override
            public void onWheelScroll(int i) {

            }
        };
        mMonthWheel.setOnWheelChangedListener(mOnMonthChangedListener);
    }

    /**
     * The list runs from START_YEAR to the larger of the calendar's year and END_YEAR, inclusive.
     * A calendar year after END_YEAR still appears, e.g. END_YEAR 2100 and year 2105 give a list
     * ending at 2105. Position is year minus START_YEAR, clamped to 0 when the year is at or
     * before START_YEAR; 2024 with start 1900 selects position 124.
     */
    private void initYearWheel() {
        final int currentYear = mCalendar.get(Calendar.YEAR);
        mYearWheel = findViewById(IdRes.yearWheel);
        mYearWheel.setVisibility(VISIBLE);
        List<Integer> years = new ArrayList<>();
        for (int y = START_YEAR; y < Math.max(currentYear, END_YEAR) + 1; y++) {
            years.add(y);
        }
        mYearWheel.setData(years);
        mYearWheel.setVisibleItems(DEFAULT_VISIBLE_ITEMS);
        mYearWheel.setCyclic(false);
        mYearWheel.setNeedMaxPullLimit(true);
        int index = 0;
        if (currentYear > START_YEAR) {
            index = currentYear - START_YEAR;
        }
        mYearWheel.setSelectedItemPosition(index);
        mOnYearChangedListener = new WheelView.OnWheelChangedListener() {
            @Override
            public void onWheelScrollStateChanged(int i) {
            }

            @Override
            public void onWheelSelected(int i) {
            }

            @Override
            public void onChanged(int oldValue, int newValue) {
                // Converts a position back to a year by adding START_YEAR as it stands at change
                // time, which matches the list only while START_YEAR is unchanged since the wheel
                // was built.
                int years = newValue + START_YEAR;
                onYearChange(years);
                onVibrate();
            }

            @Override
            public void onWheelScroll(int i) {
            }
        };
        mYearWheel.setOnWheelChangedListener(mOnYearChangedListener);
    }

    /**
     * Reads the system haptic setting, treating a missing value as off. It vibrates only with a
     * vibrator present and window focus, and cancels any running vibration first. With haptic
     * effects supported, it plays the custom effect only if that is also supported and was created
     * in init. Otherwise it plays the legacy pattern: no delay, 40 ms on, no repeat.
     */
    private void maybeVibrate() {
        if (Settings.System.getInt(getContext().getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) == 0) {
            return;
        }
        Vibrator vibrator = mVibrator;
        if (vibrator != null && vibrator.hasVibrator() && hasWindowFocus()) {
            mVibrator.cancel();
            if (Utils.isHapticEffectSupported) {
                VibrationEffect vibrationEffect = mVibrationEffect;
                if (Utils.isCustomVibrationSupported && vibrationEffect != null) {
                    mVibrator.vibrate(vibrationEffect);
                }
            } else {
                mVibrator.vibrate(new long[]{0, 40}, -1);
            }
        }
    }

    private void onDaysChange(int newDays) {
        mCalendar.set(Calendar.DAY_OF_MONTH, newDays);
        change();
    }

    /**
     * Measures the target month on a scratch calendar, clamps mCalendar's day to that length,
     * switches the month, rebuilds the day list, then re-reads the day from the day wheel. The
     * month wheel is only built in formats that also build the day wheel, so mDayWheel is set
     * here.
     */
    private void onMonthChange(int newVal) {
        Calendar calendar = Calendar.getInstance();
        // Day 1 is set first so that setting the month on this lenient calendar cannot roll over,
        // as setting February on a 31st would carry into March.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, mCalendar.get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, newVal);

        int maxDate = calendar.getActualMaximum(Calendar.DATE);
        int today = mCalendar.get(Calendar.DAY_OF_MONTH);
        // Clamping happens before MONTH is set, for the same reason: going from 31 March to
        // February 2023 gives maxDate 28, so the day becomes 28 and the date stays in February.
        if (maxDate < today) {
            mCalendar.set(Calendar.DAY_OF_MONTH, maxDate);
        }
        mCalendar.set(Calendar.MONTH, newVal);
        updateDaysWheel();
        change();
        // Reads the day back from the day wheel's position after setData, so the calendar follows
        // whatever selection the wheel keeps for the new list.
        mCalendar.set(Calendar.DAY_OF_MONTH, (mDayWheel.getSelectedItemPosition() + 1));
    }

    /**
     * Debounces haptics: the runnable is posted 50 ms ahead only when none is already pending, so
     * a burst of wheel changes yields one pulse per window. Nothing happens while getHandler
     * returns null, as it does when the view is not attached.
     */
    private void onVibrate() {
        Handler handler = getHandler();
        if (Utils.isVibrationEnabled && handler != null && !handler.hasCallbacks(mVibrateRunnable)) {
            handler.postDelayed(mVibrateRunnable, 50);
        }
    }

    /**
     * Changes the year while keeping month and day, except for 29 February. If the new year is not
     * a leap year, the month is set again and the day becomes 28. Without that, the lenient
     * calendar would resolve 29 February 2023 to 1 March. The day list is then rebuilt because
     * February's length may change.
     */
    private void onYearChange(int newVal) {
        int curMonth = mCalendar.get(Calendar.MONTH);
        int curDay = mCalendar.get(Calendar.DAY_OF_MONTH);

        mCalendar.set(Calendar.YEAR, newVal);
        if (curMonth + 1 == 2 && curDay == 29) {
            // Leap years are judged by Gregorian rules on a fresh GregorianCalendar, independent
            // of mCalendar's type.
            boolean leap = new GregorianCalendar().isLeapYear(newVal);
            if (!leap) {
                mCalendar.set(Calendar.MONTH, curMonth);
                mCalendar.set(Calendar.DAY_OF_MONTH, 28);
            }
        }

        updateDaysWheel();
        change();
    }

    private float reCalculateRatio(){
        return Utils.px2dp(getContext(),getMeasuredWidth()) / (float) OS_DIALOG_STANDARD_WIDTH_DP;
    }

    /**
     * Posted by onVibrate; whether it is still pending is the debounce test there.
     */
    private final Runnable mVibrateRunnable = new Runnable() {
        @Override
        public void run() {
            OSDateTimePicker.this.maybeVibrate();
        }
    };

    /**
     * Created in init only when both haptic flags in Utils are set, otherwise null, which makes
     * maybeVibrate skip the custom-effect branch.
     */
    private VibrationEffect mVibrationEffect;
    private Vibrator mVibrator;


    /**
     * Stores the context only; nothing is inflated or built until init is called.
     */
    public OSDateTimePicker(Context context) {
        super(context);
        mContext = context;
    }

    public OSDateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * Rebuilds the wheels from the current calendar. The update methods call it right after
     * release, which has already cleared the shared lists.
     */
    private void refreshUI() {
        initAndSetMargins();
    }

    /**
     * Detaches the listener before dropping the reference, so a rebuilt wheel on the same view
     * never carries a stale listener. The view itself stays in the layout and visible.
     */
    private void releaseYearWheel() {
        if (mYearWheel != null) {
            mYearWheel.setOnWheelChangedListener(null);
            mOnYearChangedListener = null;
            mYearWheel = null;
        }
    }

    private void releaseMonthWheel() {
        if (mMonthWheel != null) {
            mMonthWheel.setOnWheelChangedListener(null);
            mOnMonthChangedListener = null;
            // Clearing here is what keeps the next initMonthList from appending a second set of
            // twelve month names.
            mMonthList.clear();
            mMonthWheel = null;
        }
    }

    private void releaseDayWheel() {
        if (mDayWheel != null) {
            mDayWheel.setOnWheelChangedListener(null);
            mOnDayChangedListener = null;
            mDayWheel = null;
        }
    }

    private void releaseHourWheel() {
        if (mHourWheel != null) {
            mHourWheel.setOnWheelChangedListener(null);
            mOnHourChangedListener = null;
            mHourWheel = null;
        }
    }

    private void releaseMinuteWheel() {
        if (mMinuteWheel != null) {
            mMinuteWheel.setOnWheelChangedListener(null);
            mOnMinuteChangedListener = null;
            mMinuteWheel = null;
        }
    }

    private void releaseMonthDayWheel() {
        if (mMonthDayWheel != null) {
            mMonthDayWheel.setOnWheelChangedListener(null);
            mOnMonthDayChangedLister = null;
            mMonthList.clear();
            mMonthDayWheel = null;
        }
    }

    private void releaseFormatWheel() {
        if (mFormatWheel != null) {
            // Empties the AM/PM markers; initHourWheel clears and refills them too when it
            // rebuilds.
            mAmPmList.clear();
            mFormatWheel.setOnWheelChangedListener(null);
            mOnFormatChangedListener = null;
            mFormatWheel = null;
        }
    }

    private void setWheelBackground(WheelView wheelView, int color) {
        if (wheelView != null) {
            wheelView.setWheelBackgroundColor(color);
        }
    }

    private void setWheelTextColor(WheelView wheelView, int textColor, int textSelectColor) {
        if (wheelView != null) {
            wheelView.setTextSecondColor(textColor);
            wheelView.setTextSelectColor(textSelectColor);
        }
    }

    /**
     * Rebuilds the day list as 1 through the length of mCalendar's current month, e.g. 28 items
     * for February 2023; it does not set the selection. It is a no-op in formats without a day
     * wheel.
     */
    private void updateDaysWheel() {
        if (mDayWheel != null) {
            int maxDays = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            ArrayList<Integer> daysList = new ArrayList<>();
            for (int i = 1; i < maxDays + 1; i++) {
                daysList.add(i);
            }
            mDayWheel.setData(daysList);
        }
    }

    /**
     * Moves mCalendar to a neighbouring year after a month-day wheel wrap and reloads that year's
     * day list. The day is pinned to the year's first day before changing YEAR, so the date is 1
     * January of the target year when its length is computed.
     */
    private void updateMonthDayData(int year, boolean firstDay) {
        mCalendar.set(Calendar.DAY_OF_YEAR, mCalendar.getMinimum(Calendar.DAY_OF_YEAR));
        mCalendar.set(Calendar.YEAR, year);
        // firstDay true selects the year's last day, so a backward wrap lands on 31 December;
        // false selects 1 January.
        mCalendar.set(Calendar.DAY_OF_YEAR, firstDay ? mCalendar.getActualMaximum(Calendar.DAY_OF_YEAR) : mCalendar.getMinimum(Calendar.DAY_OF_YEAR));
        List<Integer> daysList = new ArrayList<>();
        // Gives 365 or 366 items, depending on the target year.
        for (int i = 1; i < mCalendar.getActualMaximum(Calendar.DAY_OF_YEAR) + 1; i++) {
            daysList.add(i);
        }
        mMonthDayWheel.setData(daysList);

        // Calendar.get forces the pending field changes to be computed at this point.
        mCalendar.get(Calendar.DAY_OF_YEAR);
        // The listener is detached around the scroll reset, so any change callback the reset
        // produces does not reach the month-day listener and trigger the wrap logic again; it is
        // then reattached.
        mMonthDayWheel.setOnWheelChangedListener(null);
        mMonthDayWheel.safeResetScrollOffsetY(0);
        mMonthDayWheel.setOnWheelChangedListener(mOnMonthDayChangedLister);
    }

    /**
     * @param format         the picker style
     *                       {@link #FORMAT_M_D}
     *                       {@link #FORMAT_M_D_H_M}
     *                       {@link #FORMAT_Y_M_D}
     *                       {@link #FORMAT_Y_M_D_H_M}
     *                       {@link #FORMAT_H_M}
     */
    public void init(String format) {
        mFormat = format;
        // In right-to-left locales the mirrored layout is inflated; both layouts must define every
        // wheel id used below.
        if (Utils.isRtl()) {
            LayoutInflater.from(mContext).inflate(LayoutRes.os_picker_date_layout_rtl, this, true);
        } else {
            LayoutInflater.from(mContext).inflate(LayoutRes.os_picker_date_layout, this, true);
        }
        // Wheels are set up only after inflation, because each init method finds its wheel among
        // the inflated children.
        initAndSetMargins();
        mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        if (Utils.isHapticEffectSupported && Utils.isCustomVibrationSupported) {
            mVibrationEffect = VibrationEffect.createOneShot(VIBRATOR_VIB_TI, -1);
        }

        // Posted so margins are applied again after the first layout pass, once a measured width
        // exists for the ratio.
        post(() -> {
                if (isRequireRelayout()) {
                    updateMargins();
                }
        });

        // A delayed redraw of the wheels' parent, if that id is present.
        postDelayed(()->{
            View view = findViewById(IdRes.os_wheels_parent);
            if(view != null){
                view.invalidate();
            }
        },60);
        // Re-applies margins on every layout pass; it is removed again in onDetachedFromWindow.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * init date
     *
     * @param date   the date
     * @param format {@link #FORMAT_Y_M_D_H_M} {@link #FORMAT_M_D_H_M} {@link #FORMAT_M_D}
     *               {@link #FORMAT_Y_M_D} {@link #FORMAT_H_M}
     */
    public void init(Calendar date, String format) {
        // Must be assigned before init(format), because every wheel reads its starting value from
        // mCalendar during setup.
        mCalendar = date;
        init(format);
    }

    public boolean is24Format() {
        return mIs24Format;
    }

    public boolean isRequireRelayout() {
        return mRequireRelayout;
    }

    public boolean isSoundEffect() {
        return mSoundEffect;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /**
     * Runs updateMargins on every layout. setMarginStart and setWheelWidth only write layout
     * params when a value differs, so after one adjustment the following layout pass finds nothing
     * to change.
     */
    @Override
    public void onGlobalLayout() {
        if (isRequireRelayout()) {
            updateMargins();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Detaches all listeners and nulls every wheel field, leaving the picker inert until refreshUI
     * rebuilds it; each update method calls both in that order.
     */
    public void release() {
        releaseYearWheel();
        releaseMonthWheel();
        releaseDayWheel();
        releaseMonthDayWheel();
        releaseHourWheel();
        releaseMinuteWheel();
        releaseFormatWheel();
    }

    public void setBlackMode() {
        if (mMinuteWheel != null) {
            mMinuteWheel.setBlackMode();
        }

        if (mHourWheel != null) {
            mHourWheel.setBlackMode();
        }

        if (mDayWheel != null) {
            mDayWheel.setBlackMode();
        }

        if (mMonthWheel != null) {
            mMonthWheel.setBlackMode();
        }

        if (mYearWheel != null) {
            mYearWheel.setBlackMode();
        }

        if (mMonthDayWheel != null) {
            mMonthDayWheel.setBlackMode();
        }

        if (mFormatWheel != null) {
            mFormatWheel.setBlackMode();
        }
    }

    /**
     * set margins
     *
     * @param year       year
     * @param month      month
     * @param day        day
     * @param longMonth  month and day
     * @param hourOfDay  hour of day
     * @param minute     minute
     * @param formatTime format time
     */
    public void setMarginStart(int year, int month, int day, int longMonth, int hourOfDay, int minute, int formatTime) {
        // A zero argument means leave that margin unchanged, so this method cannot reset a margin
        // to 0. Each margin is written only when its wheel exists and the value differs. Every
        // wheel's layout params must be LinearLayout.LayoutParams for these casts to hold.
        if (mMonthWheel != null && month != 0 && ((LinearLayout.LayoutParams) mMonthWheel.getLayoutParams()).getMarginStart() != month) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mMonthWheel.getLayoutParams();
            layoutParams.setMarginStart(month);
            mMonthWheel.setLayoutParams(layoutParams);
        }

        if (mDayWheel != null && day != 0 && ((LinearLayout.LayoutParams) mDayWheel.getLayoutParams()).getMarginStart() != day) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mDayWheel.getLayoutParams();
            layoutParams.setMarginStart(day);
            mDayWheel.setLayoutParams(layoutParams);
        }

        if (mMonthDayWheel != null && longMonth != 0 && ((LinearLayout.LayoutParams) mMonthDayWheel.getLayoutParams()).getMarginStart() != longMonth) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mMonthDayWheel.getLayoutParams();
            layoutParams.setMarginStart(longMonth);
            mMonthDayWheel.setLayoutParams(layoutParams);
        }

        if (mYearWheel != null && year != 0 && ((LinearLayout.LayoutParams) mYearWheel.getLayoutParams()).getMarginStart() != year) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mYearWheel.getLayoutParams();
            layoutParams.setMarginStart(year);
            mYearWheel.setLayoutParams(layoutParams);
        }

        if (mHourWheel != null && hourOfDay != 0 && ((LinearLayout.LayoutParams) mHourWheel.getLayoutParams()).getMarginStart() != hourOfDay) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mHourWheel.getLayoutParams();
            layoutParams.setMarginStart(hourOfDay);
            mHourWheel.setLayoutParams(layoutParams);
        }

        if (mMinuteWheel != null && minute != 0 && ((LinearLayout.LayoutParams) mMinuteWheel.getLayoutParams()).getMarginStart() != minute) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mMinuteWheel.getLayoutParams();
            layoutParams.setMarginStart(minute);
            mMinuteWheel.setLayoutParams(layoutParams);
        }

        if (mFormatWheel != null && formatTime != 0 && ((LinearLayout.LayoutParams) mFormatWheel.getLayoutParams()).getMarginStart() != formatTime) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mFormatWheel.getLayoutParams();
            layoutParams.setMarginStart(formatTime);
            mFormatWheel.setLayoutParams(layoutParams);
        }
    }

    public void setOnDateChangeListener(OnDateTimeChangeListener listener) {
        change();
    }

    /**
     * Takes effect at the next updateMargins run, from a posted init callback, a global layout, or
     * a direct call.
     */
    public void setRequireRelayout(boolean requireRelayout) {
        mRequireRelayout = requireRelayout;
    }

    /**
     * set sound effect
     *
     * @param enable enable
     */
    public void setSoundEffect(boolean enable) {
        // Stores the flag and pushes it to the wheels that exist now.
        mSoundEffect = enable;
        if (mMinuteWheel != null) {
            mMinuteWheel.setSoundEffect(enable);
        }

        if (mHourWheel != null) {
            mHourWheel.setSoundEffect(enable);
        }

        if (mDayWheel != null) {
            mDayWheel.setSoundEffect(enable);
        }
        if (mMonthWheel != null) {
            mMonthWheel.setSoundEffect(enable);
        }
        if (mYearWheel != null) {
            mYearWheel.setSoundEffect(enable);
        }
        if (mMonthDayWheel != null) {
            mMonthDayWheel.setSoundEffect(enable);
        }

        if (mFormatWheel != null) {
            mFormatWheel.setSoundEffect(enable);
        }

    }

    /**
     * set sound effect resource id
     *
     * @param soundEffectResource soundEffectResource
     */
    public void setSoundEffectResource(int soundEffectResource) {
        if (mMinuteWheel != null) {
            mMinuteWheel.setSoundEffectResource(soundEffectResource);
        }

        if (mHourWheel != null) {
            mHourWheel.setSoundEffectResource(soundEffectResource);
        }

        if (mDayWheel != null) {
            mDayWheel.setSoundEffectResource(soundEffectResource);
        }
        if (mMonthWheel != null) {
            mMonthWheel.setSoundEffectResource(soundEffectResource);
        }
        if (mYearWheel != null) {
            mYearWheel.setSoundEffectResource(soundEffectResource);
        }
        if (mMonthDayWheel != null) {
            mMonthDayWheel.setSoundEffectResource(soundEffectResource);
        }
        if (mFormatWheel != null) {
            mFormatWheel.setSoundEffectResource(soundEffectResource);
        }
    }


    /**
     * set wheel background color
     *
     * @param color color
     */
    public void setWheelBackgroundColor(int color) {
        setWheelBackground(mYearWheel, color);
        setWheelBackground(mMonthWheel, color);
        setWheelBackground(mDayWheel, color);
        setWheelBackground(mMonthDayWheel, color);
        setWheelBackground(mFormatWheel, color);
        setWheelBackground(mHourWheel, color);
        setWheelBackground(mMinuteWheel, color);
    }

    /**
     * set wheel background color resource id
     *
     * @param textColorResource textColorResource
     */
    public void setWheelBackgroundColorRes(int textColorResource) {
        // Resolves the resource to a color with ContextCompat and applies it to each existing
        // wheel.
        if (mContext != null) {
            setWheelBackgroundColor(ContextCompat.getColor(mContext, textColorResource));
        }
    }


    /**
     * set wheel text color
     *
     * @param textColor       textColor
     * @param textSelectColor textSelectColor
     */
    public void setWheelTextColor(int textColor, int textSelectColor) {
        setWheelTextColor(mYearWheel, textColor, textSelectColor);
        setWheelTextColor(mMonthWheel, textColor, textSelectColor);
        setWheelTextColor(mDayWheel, textColor, textSelectColor);
        setWheelTextColor(mMonthDayWheel, textColor, textSelectColor);
        setWheelTextColor(mFormatWheel, textColor, textSelectColor);
        setWheelTextColor(mHourWheel, textColor, textSelectColor);
        setWheelTextColor(mMinuteWheel, textColor, textSelectColor);
    }

    /**
     * For each existing wheel, the target width is its dimension resource scaled by the width
     * ratio. It is applied only when it differs from the wheel's current measured width. For
     * example, 80 px at ratio 1.25 gives 100 px.
     */
    public void setWheelWidth() {
        int wheelMonthWidthPx = getResources().getDimensionPixelSize(DimenRes.picker_wheel_width_month);
        if (mMonthWheel != null && getRatioValue(wheelMonthWidthPx) != mMonthWheel.getMeasuredWidth()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mMonthWheel.getLayoutParams();
            layoutParams.width = getRatioValue(wheelMonthWidthPx);
            mMonthWheel.setLayoutParams(layoutParams);
        }

        int wheelDayWidthPx = getResources().getDimensionPixelSize(DimenRes.picker_wheel_width_day);
        if (mDayWheel != null && getRatioValue(wheelDayWidthPx) != mDayWheel.getMeasuredWidth()) {
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mDayWheel.getLayoutParams();
            layoutParams1.width = getRatioValue(getResources().getDimensionPixelSize(DimenRes.picker_wheel_width_day));
            mDayWheel.setLayoutParams(layoutParams1);
        }

        int wheelMonthDayWidthPx = getResources().getDimensionPixelSize(DimenRes.picker_wheel_width_month_day);
        if (mMonthDayWheel != null && getRatioValue(wheelMonthDayWidthPx) != mMonthDayWheel.getMeasuredWidth()) {
            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) mMonthDayWheel.getLayoutParams();
            layoutParams3.width = getRatioValue(getResources().getDimensionPixelSize(DimenRes.picker_wheel_width_month_day));
            mMonthDayWheel.setLayoutParams(layoutParams3);
        }

        int wheelYearWidthPx = getResources().getDimensionPixelSize(DimenRes.picker_wheel_width_year);
        if (mYearWheel != null && getRatioValue(wheelYearWidthPx) != mYearWheel.getMeasuredWidth()) {
            LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) mYearWheel.getLayoutParams();
            layoutParams4.width = getRatioValue(getResources().getDimensionPixelSize(DimenRes.picker_wheel_width_year));
            mYearWheel.setLayoutParams(layoutParams4);
        }

        int wheelHourWidthPx = getResources().getDimensionPixelSize(DimenRes.picker_wheel_width_hour);
        if (mHourWheel != null && getRatioValue(wheelHourWidthPx) != mHourWheel.getMeasuredWidth()) {
            LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) mHourWheel.getLayoutParams();
            layoutParams5.width = getRatioValue(getResources().getDimensionPixelSize(DimenRes.picker_wheel_width_hour));
            mHourWheel.setLayoutParams(layoutParams5);

        }

        int wheelMinWidthPx = getResources().getDimensionPixelSize(DimenRes.picker_wheel_width_minute);
        if (mMinuteWheel != null && getRatioValue(wheelMinWidthPx) != mMinuteWheel.getMeasuredWidth()) {
            LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) mMinuteWheel.getLayoutParams();
            layoutParams6.width = getRatioValue(getResources().getDimensionPixelSize(DimenRes.picker_wheel_width_minute));
            mMinuteWheel.setLayoutParams(layoutParams6);

        }

        int wheelFormatWidthPx = getResources().getDimensionPixelSize(DimenRes.picker_wheel_width_format);
        if (mFormatWheel != null && getRatioValue(wheelFormatWidthPx) != mFormatWheel.getMeasuredWidth()) {
            LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) mFormatWheel.getLayoutParams();
            layoutParams7.width = getRatioValue(getResources().getDimensionPixelSize(DimenRes.picker_wheel_width_format));
            mFormatWheel.setLayoutParams(layoutParams7);
        }
    }

    /**
     * set year duration
     *
     * @param startYear start year
     * @param endYear   end year
     */
    public void setYearDuration(int startYear, int endYear) {
        // A reversed range is ignored; an equal start and end is accepted. The new range affects
        // wheels built after this call, e.g. by init or an update method.
        if (endYear < startYear) {
            return;
        }
        START_YEAR = startYear;
        END_YEAR = endYear;
    }

    /**
     * update date
     *
     * @param year  year
     * @param month month
     * @param day   day of month
     */
    public void updateDate(int year, int month, int day) {
        if (mCalendar == null) {
            return;
        }

        // month is a 0-based Calendar.MONTH value. Calendar.set defers recomputation, so the three
        // fields are combined together and no intermediate day overflows; out-of-range values
        // still roll over on the lenient calendar.
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, month);
        mCalendar.set(Calendar.DAY_OF_MONTH, day);
        // Release comes before the rebuild so listeners are detached and the month list is emptied
        // before initMonthList appends to it again.
        release();
        refreshUI();
    }

    /**
     * update date time
     *
     * @param year       year
     * @param month      month
     * @param day        day of month
     * @param hourOfDay  hour of day
     * @param minute     minute
     */
    public void updateDateTime(int year, int month, int day, int hourOfDay, int minute) {
        if (mCalendar == null) {
            return;
        }
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, month);
        mCalendar.set(Calendar.DAY_OF_MONTH, day);
        // hourOfDay is 0 to 23 and sets HOUR_OF_DAY, independent of whether the wheel shows 12 or
        // 24 hours.
        mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        mCalendar.set(Calendar.MINUTE, minute);
        release();
        refreshUI();
    }

    /**
     * update wheel margins and, when relayout is required, wheel widths
     */
    public void updateMargins() {
        int yearMarginPx = 0;

        int monthMarginPx = 0;

        int dayMarginPx = 0;

        int dayInFormatMarginPx = 0;

        int hourOfDayMarginPx = 0;

        int minuteMarginPx = 0;

        int timeFormatMarginPx = 0;
        // Only three formats have margin tables. FORMAT_Y_M_D_H_M and FORMAT_M_D fall through with
        // all zeros, which setMarginStart treats as unchanged, so the layout's own margins stay.
        switch (mFormat) {
            case FORMAT_Y_M_D:
                if(Utils.isRtl()){
                    yearMarginPx = dp2px(2.65F);
                    monthMarginPx = dp2px(2.65F);
                    dayMarginPx = dp2px(50);
                }else{
                    yearMarginPx = dp2px(20);
                    monthMarginPx = dp2px(31);
                    dayMarginPx = dp2px(2.65F);
                }
                break;
            case FORMAT_M_D_H_M:
                // The right-to-left values mirror the left-to-right ones for hour and minute, e.g.
                // 24-hour LTR uses 6.9 dp before the hour and 26.6 dp before the minute, while RTL
                // swaps them.
                if (Utils.isRtl()) {
                    yearMarginPx = 0;
                    monthMarginPx = 0;
                    dayMarginPx = 0;
                    if (mIs24Format) {
                        dayInFormatMarginPx = dp2px(39);
                        hourOfDayMarginPx = dp2px(26.6F);
                        minuteMarginPx = dp2px(6.9F);
                        // Hidden in 24-hour mode because initHourWheel gave it no data; it is
                        // shown in 12-hour mode.
                        mFormatWheel.setVisibility(GONE);
                    } else {
                        dayInFormatMarginPx = dp2px(11);
                        hourOfDayMarginPx = dp2px(19);
                        minuteMarginPx = dp2px(2.5F);
                        timeFormatMarginPx = dp2px(3.5F);
                        mFormatWheel.setVisibility(VISIBLE);
                    }
                } else {
                    yearMarginPx = 0;
                    monthMarginPx = 0;
                    dayMarginPx = 0;
                    if (mIs24Format) {
                        dayInFormatMarginPx = dp2px(39);
                        hourOfDayMarginPx = dp2px(6.9F);
                        minuteMarginPx = dp2px(26.6F);
                        mFormatWheel.setVisibility(GONE);
                    } else {
                        dayInFormatMarginPx = dp2px(11);
                        hourOfDayMarginPx = dp2px(2.5F);
                        minuteMarginPx = dp2px(19);
                        timeFormatMarginPx = dp2px(3.5F);
                        mFormatWheel.setVisibility(VISIBLE);
                    }
                }
                break;
            case FORMAT_H_M:
                if (Utils.isRtl()) {
                    if (mIs24Format) {
                        hourOfDayMarginPx = dp2px(65);
                        minuteMarginPx = dp2px(91.5F);
                        getFormatWheel().setVisibility(GONE);
                    } else {
                        hourOfDayMarginPx = dp2px(40);
                        minuteMarginPx = dp2px(64.5F);
                        timeFormatMarginPx = dp2px(20.5F);
                        getFormatWheel().setVisibility(VISIBLE);
                    }
                } else {
                    if (mIs24Format) {
                        hourOfDayMarginPx = dp2px(91.5F);
                        minuteMarginPx = dp2px(65);
                        getFormatWheel().setVisibility(GONE);
                    } else {
                        hourOfDayMarginPx = dp2px(64.5F);
                        minuteMarginPx = dp2px(40);
                        timeFormatMarginPx = dp2px(20.5F);
                        getFormatWheel().setVisibility(VISIBLE);
                    }
                }

                break;
            default:
                break;
        }

        // With relayout on, each dp value is scaled by the ratio. For example, 20 dp at density
        // 3.0 is 60 px; on a 360 dp wide picker the ratio is about 1.0976, giving 66 px.
        if (isRequireRelayout()) {
            setMarginStart(getRatioValue(yearMarginPx), getRatioValue(monthMarginPx), getRatioValue(dayMarginPx), getRatioValue(dayInFormatMarginPx), getRatioValue(hourOfDayMarginPx), getRatioValue(minuteMarginPx), getRatioValue(timeFormatMarginPx));
            setWheelWidth();
        } else {
            setMarginStart(yearMarginPx, monthMarginPx, dayMarginPx, dayInFormatMarginPx, hourOfDayMarginPx, minuteMarginPx, timeFormatMarginPx);
        }
    }

    /**
     * update time
     *
     * @param hourOfDay hour of day
     * @param minute    minute
     */
    public void updateTime(int hourOfDay, int minute) {
        if (mCalendar == null) {
            return;
        }

        // Only the time fields change, so the date part of mCalendar is kept through the rebuild.
        mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        mCalendar.set(Calendar.MINUTE, minute);
        release();
        refreshUI();
    }
}
