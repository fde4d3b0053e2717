package jobs

/** The mode of a [Job] (a library role of app.util.BitmapPrinter that no code builds). */
enum class JobMode {
    DEFAULT
}
