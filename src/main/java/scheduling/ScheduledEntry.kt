package scheduling

/**
 * An entry of the time-ordered heap in app.util.BitmapPrinter (siftUp / removeEntry): its due
 * [time] and its [index] in the heap, -1 while it is not in it.
 */
class ScheduledEntry {
    var time: Long = 0L
    var index: Int = -1
}
