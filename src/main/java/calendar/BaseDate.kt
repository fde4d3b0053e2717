package calendar

import java.util.Calendar

/**
 * A moment ([time], in milliseconds) read as a calendar date in the device's time zone, with the
 * Persian week-day names; the week starts on Saturday.
 */
abstract class BaseDate {
    var time: Long = 0L

    val dayNames = arrayOf("شنبه", "یکشنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه", "پنجشنبه", "جمعه")

    companion object {
        /** Index into [dayNames]: 0 for Saturday up to 6 for Friday. */
        @JvmStatic
        fun dayOfWeek(date: BaseDate): Int {
            val local = Calendar.getInstance()
            local.timeInMillis = date.time
            // Calendar counts Sunday as 1 and Saturday as 7.
            return local.get(Calendar.DAY_OF_WEEK) % 7
        }
    }
}
