/*
 * Stand-in for ir.hamsaa.persiandatepicker.api.PersianPickerListener of the Persian date picker
 * library (published on JitPack only, not served here): what the picker tells its listener.
 */
package ir.hamsaa.persiandatepicker.api;

public interface PersianPickerListener {
    /** The user confirmed this date. */
    void onDateSelected(PersianPickerDate persianPickerDate);

    /** The picker was closed without a date. */
    void onDismissed();
}
