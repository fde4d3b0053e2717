package shape;

import androidx.dynamicanimation.animation.SpringForce;

import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * Material's shape drawable with the members ui.button.MaterialButtonBackground uses: an overlay, a
 * corner spring, a shadow size and a stroke written straight into {@link #state}.
 */
public class MaterialShapeDrawable extends com.google.android.material.shape.MaterialShapeDrawable implements ShapeAwareDrawable {
    public final MaterialShapeState state = new MaterialShapeState();

    public MaterialShapeDrawable(ShapeAppearanceModel shapeAppearanceModel) {
        super(shapeAppearanceModel);
    }

    public void setShapeOverlay(ShapeOverlay shapeOverlay) {
        setStateListShapeAppearanceModel(shapeOverlay.model);
    }

    public void setSpringForce(SpringForce springForce) {
        setCornerSpringForce(springForce);
    }

    public void setShadowDimensions(int elevation) {
        setElevation(elevation);
    }

    @Override
    public void invalidateSelf() {
        // state is still null while the superclass constructor runs.
        if (state != null && state.strokeWidth != getStrokeWidth()) {
            // setStrokeWidth invalidates again, now with matching widths.
            setStrokeWidth(state.strokeWidth);
            return;
        }
        super.invalidateSelf();
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        if (state != null && state.strokeColor != getStrokeColor()) {
            // setStrokeColor comes back here with matching colours.
            setStrokeColor(state.strokeColor);
        }
        return super.onStateChange(stateSet);
    }
}
