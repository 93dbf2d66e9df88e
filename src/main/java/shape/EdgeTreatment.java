package shape;

import android.graphics.RectF;

// The size of an edge or corner for the given bounds.
public interface EdgeTreatment {
    float getEdgeSize(RectF bounds);
}
