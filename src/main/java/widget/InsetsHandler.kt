package widget

/**
 * Marks a listener that handles window insets.
 */
interface InsetsHandler
