/*
 * Stand-in for ir.hamsaa.persiandatepicker.api.PersianPickerDate of the Persian date picker
 * library (published on JitPack only, not served here): the date the picker hands its listener.
 */
package ir.hamsaa.persiandatepicker.api;

public interface PersianPickerDate {
    int getPersianYear();

    /** 1 (Farvardin) to 12 (Esfand). */
    int getPersianMonth();

    int getPersianDay();

    /** "weekday day monthName year", e.g. "سه‌شنبه 13 خرداد 1370". */
    String getPersianLongDate();
}
