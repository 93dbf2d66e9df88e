package shape;

import android.graphics.RectF;

import java.util.Arrays;

public final class OffsetEdgeTreatment implements EdgeTreatment {
    public final EdgeTreatment edgeTreatment;
    public final float offset;

    public OffsetEdgeTreatment(float offset, EdgeTreatment edgeTreatment) {
        // Nested offsets are folded into a single wrapper
        while (edgeTreatment instanceof OffsetEdgeTreatment) {
            offset += ((OffsetEdgeTreatment) edgeTreatment).offset;
            edgeTreatment = ((OffsetEdgeTreatment) edgeTreatment).edgeTreatment;
        }
        this.edgeTreatment = edgeTreatment;
        this.offset = offset;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OffsetEdgeTreatment)) {
            return false;
        }
        OffsetEdgeTreatment offsetEdgeTreatment = (OffsetEdgeTreatment) obj;
        return this.edgeTreatment.equals(offsetEdgeTreatment.edgeTreatment) && this.offset == offsetEdgeTreatment.offset;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.edgeTreatment, Float.valueOf(this.offset)});
    }

    @Override
    public final float getEdgeSize(RectF rectF) {
        // The result is clamped at zero. Example: a base size of 4 with an offset of -6 gives 0,
        // not -2.
        return Math.max(0.0f, this.edgeTreatment.getEdgeSize(rectF) + this.offset);
    }
}
