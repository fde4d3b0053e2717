package common

import calendar.BaseDate
import calendar.ShamsiDate

/**
 * Formats a [ShamsiDate] by a pattern of letters: l week-day name, j day, F month name, Y year,
 * H hour (00-23), i minute (00-59); every other character is copied as it is. Digits are Latin.
 * For example "l  j  F  Y - H:i" gives "چهارشنبه  25  آذر  1405 - 14:05".
 */
class DateFormatter(private val pattern: String) {
    fun format(date: ShamsiDate): String {
        val text = StringBuilder()
        for (letter in pattern) {
            when (letter) {
                'l' -> text.append(date.dayNames[BaseDate.dayOfWeek(date)])
                'j' -> text.append(date.day)
                'F' -> text.append(date.monthName())
                'Y' -> text.append(date.year)
                'H' -> text.append(String.format(java.util.Locale.US, "%02d", date.hour))
                'i' -> text.append(String.format(java.util.Locale.US, "%02d", date.minute))
                else -> text.append(letter)
            }
        }
        return text.toString()
    }
}
