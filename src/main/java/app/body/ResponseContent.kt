package app.body

/**
 * The content of an answer before it is converted.
 */
interface ResponseContent
