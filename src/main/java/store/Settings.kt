package store

/**
 * The settings connections are planned with.
 */
interface Settings
