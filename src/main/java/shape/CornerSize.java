package shape;

import android.graphics.RectF;

// The size of a corner for the given bounds.
public interface CornerSize {
    /**
     * Nothing here limits the sign of the result; AdjustedCornerSize clamps at zero.
     */
    float getCornerSize(RectF bounds);
}
