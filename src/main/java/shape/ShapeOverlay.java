package shape;

import com.google.android.material.shape.StateListShapeAppearanceModel;

/**
 * Per-state shapes laid over a drawable's base shape.
 */
public final class ShapeOverlay {
    public final StateListShapeAppearanceModel model;

    public ShapeOverlay(StateListShapeAppearanceModel model) {
        this.model = model;
    }
}
