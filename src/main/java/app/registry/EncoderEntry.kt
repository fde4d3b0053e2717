package app.registry

import app.encoding.AppFlavor

/**
 * The encoder registered for data of [dataClass] and its subclasses.
 */
class EncoderEntry(val dataClass: Class<*>, val encoder: AppFlavor)
