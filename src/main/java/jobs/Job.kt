package jobs

/** What app.util.BitmapPrinter.toJob builds: a count and a mode (a library role no code uses). */
class Job(val count: Int, val mode: JobMode?)
