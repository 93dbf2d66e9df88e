/*
 * A CornerSize that adds a fixed offset to another CornerSize's result and never returns a
 * negative size. The constructor flattens chains, so other is never itself an AdjustedCornerSize.
 */
package shape;

import android.graphics.RectF;

import java.util.Arrays;

public final class AdjustedCornerSize implements CornerSize {
    public final CornerSize other;
    public final float adjustment;

    /**
     * Example: new AdjustedCornerSize(2, new AdjustedCornerSize(3, base)) is stored as adjustment
     * 5 over base. It therefore equals new AdjustedCornerSize(5, base).
     */
    public AdjustedCornerSize(float adjustment, CornerSize other) {
        // Nested offsets are folded into a single wrapper
        while (other instanceof AdjustedCornerSize) {
            adjustment += ((AdjustedCornerSize) other).adjustment;
            other = ((AdjustedCornerSize) other).other;
        }
        this.other = other;
        this.adjustment = adjustment;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdjustedCornerSize)) {
            return false;
        }
        AdjustedCornerSize adjustedCornerSize = (AdjustedCornerSize) obj;
        // Equal only when both wrap equal inner sizes and hold exactly the same float offset.
        return this.other.equals(adjustedCornerSize.other) && this.adjustment == adjustedCornerSize.adjustment;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.other, Float.valueOf(this.adjustment)});
    }

    @Override
    public final float getCornerSize(RectF rectF) {
        // The sum is clamped at zero. A base of 4 with adjustment -6 gives max(0, -2) = 0.
        return Math.max(0.0f, this.other.getCornerSize(rectF) + this.adjustment);
    }
}
