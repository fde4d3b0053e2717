package app.resource

import android.graphics.drawable.AnimatedImageDrawable

/**
 * A decoded animated image.
 */
class AnimatedDrawableResource(val drawable: AnimatedImageDrawable, val kind: Int)
