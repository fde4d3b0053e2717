/*
 * Stand-in for ir.hamsaa.persiandatepicker.PersianDatePickerDialog, the Persian (Solar Hijri) date
 * picker library (published on JitPack only, not served here): a small working picker with the
 * members the app calls. Three wheels (year, month, day) in a dialog or bottom sheet; the
 * positive button hands the picked date to the listener, closing it otherwise calls onDismissed.
 */
package ir.hamsaa.persiandatepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.messaging.NotificationParams;
import calendar.ShamsiDate;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import ir.hamsaa.persiandatepicker.api.PersianPickerDate;
import ir.hamsaa.persiandatepicker.api.PersianPickerListener;

public class PersianDatePickerDialog {
    /** setMaxYear / setMinYear value meaning the current Persian year. */
    public static final int THIS_YEAR = -1;
    public static final int NO_TITLE = 0;
    public static final int WEEKDAY_DAY_MONTH_YEAR = 1;
    public static final int DAY_MONTH_YEAR = 2;


    private final Context context;
    private String positiveButtonString = "تایید";
    private int actionTextColor = Color.BLACK;
    private int maxYear = THIS_YEAR;
    private int minYear = 1300;
    private int initYear, initMonth, initDay;
    private Typeface typeFace;
    private int titleType = WEEKDAY_DAY_MONTH_YEAR;
    private boolean showInBottomSheet;
    private PersianPickerListener listener;

    public PersianDatePickerDialog(Context context) {
        this.context = context;
    }

    public PersianDatePickerDialog setPositiveButtonString(String text) {
        positiveButtonString = text;
        return this;
    }

    public PersianDatePickerDialog setActionTextColor(int color) {
        actionTextColor = color;
        return this;
    }

    public PersianDatePickerDialog setMaxYear(int year) {
        maxYear = year;
        return this;
    }

    public PersianDatePickerDialog setMinYear(int year) {
        minYear = year;
        return this;
    }

    public PersianDatePickerDialog setInitDate(int year, int month, int day) {
        initYear = year;
        initMonth = month;
        initDay = day;
        return this;
    }

    public PersianDatePickerDialog setTypeFace(Typeface typeface) {
        typeFace = typeface;
        return this;
    }

    public PersianDatePickerDialog setTitleType(int type) {
        titleType = type;
        return this;
    }

    public PersianDatePickerDialog setShowInBottomSheet(boolean show) {
        showInBottomSheet = show;
        return this;
    }

    public PersianDatePickerDialog setListener(PersianPickerListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        ShamsiDate today = new ShamsiDate();
        int thisYear = today.getYear();
        int max = maxYear == THIS_YEAR ? thisYear : maxYear;
        int min = minYear == THIS_YEAR ? thisYear : minYear;
        // Without an initial date the picker opens on today.
        int year = initYear > 0 ? initYear : thisYear;
        int month = initMonth > 0 ? initMonth : today.getMonth();
        int day = initDay > 0 ? initDay : today.getDay();

        NumberPicker yearPicker = wheel(min, max, Math.max(min, Math.min(max, year)));
        NumberPicker monthPicker = wheel(1, 12, month);
        monthPicker.setDisplayedValues(ShamsiDate.MONTH_NAMES);
        NumberPicker dayPicker = wheel(1, ShamsiDate.monthLength(yearPicker.getValue(), month), day);

        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18f);
        title.setTypeface(typeFace);
        title.setVisibility(titleType == NO_TITLE ? TextView.GONE : TextView.VISIBLE);

        NumberPicker.OnValueChangeListener onChange = (picker, oldValue, newValue) -> {
            // The day wheel follows the length of the chosen month.
            dayPicker.setMaxValue(ShamsiDate.monthLength(yearPicker.getValue(), monthPicker.getValue()));
            title.setText(title(picked(yearPicker, monthPicker, dayPicker)));
        };
        yearPicker.setOnValueChangedListener(onChange);
        monthPicker.setOnValueChangedListener(onChange);
        dayPicker.setOnValueChangedListener(onChange);
        title.setText(title(picked(yearPicker, monthPicker, dayPicker)));

        // Laid out left to right as year, month, day, so it reads as day, month, year in Persian.
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        wheels.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);
        wheels.addView(yearPicker);
        wheels.addView(monthPicker);
        wheels.addView(dayPicker);

        Button positive = new Button(context);
        positive.setText(positiveButtonString);
        positive.setTextColor(actionTextColor);
        positive.setTypeface(typeFace);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        content.addView(title);
        content.addView(wheels);
        content.addView(positive);

        Dialog dialog = showInBottomSheet ? new BottomSheetDialog(context) : new Dialog(context);
        dialog.setContentView(content);
        positive.setOnClickListener(v -> {
            PersianPickerDate date = picked(yearPicker, monthPicker, dayPicker);
            dialog.dismiss();
            if (listener != null) listener.onDateSelected(date);
        });
        dialog.setOnCancelListener(d -> {
            if (listener != null) listener.onDismissed();
        });
        dialog.show();
    }

    private NumberPicker wheel(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setWrapSelectorWheel(false);
        picker.setValue(value);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    private String title(PersianPickerDate date) {
        String dayMonthYear = date.getPersianDay() + " " + ShamsiDate.MONTH_NAMES[date.getPersianMonth() - 1] + " "
                + date.getPersianYear();
        return titleType == DAY_MONTH_YEAR ? dayMonthYear : date.getPersianLongDate();
    }

    /** The date on the wheels, as the picker's own date object (the app's NotificationParams kind 8). */
    private static PersianPickerDate picked(NumberPicker year, NumberPicker month, NumberPicker day) {
        NotificationParams date = new NotificationParams(8);
        date.setDate(year.getValue(), month.getValue(), day.getValue());
        return date;
    }
}
