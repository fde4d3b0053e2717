package calendar

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * A Solar Hijri (Shamsi) date with its time of day, in the device's time zone. Months 1 to 6 have
 * 31 days, 7 to 11 have 30, Esfand 29 (30 in a leap year). Leap years follow the 33-year
 * arithmetic rule, which agrees with the official calendar for the years this app meets.
 */
open class ShamsiDate(date: Date) : BaseDate() {
    constructor() : this(Date())

    var year = 0
    var month = 0
    private var dayOfMonth = 0

    val day: Int
        get() = dayOfMonth

    val hour: Int
        get() = local().get(Calendar.HOUR_OF_DAY)

    val minute: Int
        get() = local().get(Calendar.MINUTE)

    init {
        time = date.time
        recalculate(false)
    }

    /**
     * With fromShamsi, moves [time] to the Shamsi [year], [month] and [day] (keeping the time of
     * day); then reads the Shamsi fields from [time], so an overflowing day rolls into the next
     * month.
     */
    fun recalculate(fromShamsi: Boolean) {
        val local = local()
        if (fromShamsi) {
            val gregorian = Calendar.getInstance(UTC)
            gregorian.timeInMillis = toEpochDay(year, month, dayOfMonth) * DAY_MS
            local.set(gregorian.get(Calendar.YEAR), gregorian.get(Calendar.MONTH), gregorian.get(Calendar.DAY_OF_MONTH))
            time = local.timeInMillis
        }
        val epochDay = epochDay(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH))
        var y = REFERENCE_YEAR + Math.floorDiv(epochDay - REFERENCE_DAY, 366L).toInt()
        while (nowruz(y) > epochDay) y--
        while (nowruz(y + 1) <= epochDay) y++
        val dayOfYear = (epochDay - nowruz(y)).toInt()
        year = y
        if (dayOfYear < 186) {
            month = dayOfYear / 31 + 1
            dayOfMonth = dayOfYear % 31 + 1
        } else {
            month = (dayOfYear - 186) / 30 + 7
            dayOfMonth = (dayOfYear - 186) % 30 + 1
        }
    }

    fun setDay(day: Int) {
        val length = monthLength(year, month)
        if (day !in 1..length) {
            throw IllegalArgumentException("PersianDate Error: ##=> Day must be between 1 and $length")
        }
        dayOfMonth = day
        recalculate(true)
    }

    fun monthName(): String = MONTH_NAMES[month - 1]

    private fun local(): Calendar = Calendar.getInstance().also { it.timeInMillis = time }

    companion object {
        private const val DAY_MS = 86_400_000L
        private val UTC: TimeZone = TimeZone.getTimeZone("UTC")
        @JvmField
        val MONTH_NAMES = arrayOf(
            "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"
        )

        /** 1 Farvardin 1403 fell on 20 March 2024. */
        private const val REFERENCE_YEAR = 1403
        private val REFERENCE_DAY = epochDay(2024, Calendar.MARCH, 20)

        @JvmStatic
        fun isLeap(year: Int): Boolean = Math.floorMod(25 * year + 11, 33) < 8

        @JvmStatic
        fun monthLength(year: Int, month: Int): Int = when {
            month <= 6 -> 31
            month <= 11 -> 30
            isLeap(year) -> 30
            else -> 29
        }

        /** Days since 1970-01-01 of a Gregorian date (month 0-based, as in Calendar). */
        private fun epochDay(year: Int, month: Int, day: Int): Long {
            val utc = Calendar.getInstance(UTC)
            utc.clear()
            utc.set(year, month, day)
            return Math.floorDiv(utc.timeInMillis, DAY_MS)
        }

        /** Days since 1970-01-01 of 1 Farvardin of the Shamsi year. */
        private fun nowruz(year: Int): Long {
            var day = REFERENCE_DAY
            var y = REFERENCE_YEAR
            while (y < year) day += if (isLeap(y++)) 366 else 365
            while (y > year) day -= if (isLeap(--y)) 366 else 365
            return day
        }

        private fun toEpochDay(year: Int, month: Int, day: Int): Long =
            nowruz(year) + (if (month <= 6) (month - 1) * 31 else 186 + (month - 7) * 30) + day - 1
    }
}
