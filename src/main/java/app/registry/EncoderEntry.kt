package app.registry

import com.bumptech.glide.load.Encoder

/**
 * The encoder registered for data of [dataClass] and its subclasses.
 */
class EncoderEntry(val dataClass: Class<*>, val encoder: Encoder<*>)
