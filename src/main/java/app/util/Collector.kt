package app.util

/**
 * A source of rows handed to a Task together with the printer that lays them out.
 */
interface Collector
