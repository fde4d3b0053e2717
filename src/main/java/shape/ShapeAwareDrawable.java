package shape;

import com.google.android.material.shape.Shapeable;

/**
 * A drawable whose outline follows a ShapeAppearanceModel.
 */
public interface ShapeAwareDrawable extends Shapeable {
}
