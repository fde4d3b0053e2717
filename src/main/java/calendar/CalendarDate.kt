package calendar

/** The Shamsi date of a [java.util.Date], as the receipt prints it. */
typealias CalendarDate = ShamsiDate
