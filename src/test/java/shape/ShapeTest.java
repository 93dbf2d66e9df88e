/*
 * Checks the path a cut corner builds, appendEdge's straight edge, and how AdjustedCornerSize
 * merges nested adjustments and clamps at zero.
 */
package shape;

import static org.junit.Assert.*;

import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShapeTest {

    @Test
    public void cornerPathOffsetEdgesAndAppendEdge() {
        ShapePath path = new ShapePath();
        // A radius of 8 at interpolation 0.5 starts the path at y = 4 and draws one line to (4,
        // 0), with a shadow arc of 90 degrees starting at 180.
        new CutCornerTreatment().getCornerPath(path, 0.5f, 8f);
        assertEquals(4f, path.startY, 0f);
        assertEquals(180f, path.shadowStartAngle, 0f);
        assertEquals(90f, path.shadowSweepAngle, 0f);
        assertEquals(1, path.lines.size());
        assertEquals(4f, path.endX, 1e-5f);
        assertEquals(0f, path.endY, 1e-5f);
        // Adds a single line that ends at (10, 0), the edge length on the x axis.
        new Logger().appendEdge(10f, 3f, 0.5f, path);
        assertEquals(2, path.lines.size());
        assertEquals(10f, path.endX, 0f);
        assertEquals(0f, path.endY, 0f);

        CornerSize base = bounds -> 4f;
        // The nested wrapper merges into one: -5 and -1 sum to -6 on the base directly, so 4 - 6 =
        // -2 clamps to 0, while 4 - 3 gives 1.
        AdjustedCornerSize nested = new AdjustedCornerSize(-1f, new AdjustedCornerSize(-5f, base));
        assertSame(base, nested.other);
        assertEquals(-6f, nested.adjustment, 0f);
        assertEquals(0f, nested.getCornerSize(new RectF()), 0f);
        assertEquals(1f, new AdjustedCornerSize(-3f, base).getCornerSize(new RectF()), 0f);
        AdjustedCornerSize same = new AdjustedCornerSize(-6f, base);
        // Equality needs the same adjustment and the same wrapped instance; a separate lambda that
        // also returns 4 is not equal.
        assertEquals(same, nested);
        assertEquals(same.hashCode(), nested.hashCode());
        assertNotEquals(new AdjustedCornerSize(-5f, base), nested);
        assertNotEquals(new AdjustedCornerSize(-6f, bounds -> 4f), nested);
    }
}
