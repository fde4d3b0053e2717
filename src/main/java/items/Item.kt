package items

/** The item a [app.util.BitmapPrinter] job builder is made for (a library role no code builds). */
interface Item
