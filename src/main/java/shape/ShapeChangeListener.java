package shape;

import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * Told when a shape drawable's corner size changes.
 */
public interface ShapeChangeListener extends MaterialShapeDrawable.OnCornerSizeChangeListener {
}
