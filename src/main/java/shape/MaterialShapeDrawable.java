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
    public boolean onStateChange(int[] stateSet) {
        return super.onStateChange(stateSet);
    }
}
