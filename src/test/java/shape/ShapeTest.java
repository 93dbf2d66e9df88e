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
        new CornerTreatment().buildCornerPath(path, 0.5f, 8f);
        assertEquals(4f, path.startY, 0f);
        assertEquals(180f, path.shadowStartAngle, 0f);
        assertEquals(90f, path.shadowSweepAngle, 0f);
        assertEquals(1, path.lines.size());
        assertEquals(4f, path.endX, 1e-5f);
        assertEquals(0f, path.endY, 1e-5f);
        new Logger().appendEdge(10f, 3f, 0.5f, path);
        assertEquals(2, path.lines.size());
        assertEquals(10f, path.endX, 0f);
        assertEquals(0f, path.endY, 0f);

        EdgeTreatment base = bounds -> 4f;
        OffsetEdgeTreatment nested = new OffsetEdgeTreatment(-1f, new OffsetEdgeTreatment(-5f, base));
        assertSame(base, nested.edgeTreatment);
        assertEquals(-6f, nested.offset, 0f);
        assertEquals(0f, nested.getEdgeSize(new RectF()), 0f);
        assertEquals(1f, new OffsetEdgeTreatment(-3f, base).getEdgeSize(new RectF()), 0f);
        OffsetEdgeTreatment same = new OffsetEdgeTreatment(-6f, base);
        assertEquals(same, nested);
        assertEquals(same.hashCode(), nested.hashCode());
        assertNotEquals(new OffsetEdgeTreatment(-5f, base), nested);
        assertNotEquals(new OffsetEdgeTreatment(-6f, bounds -> 4f), nested);
    }
}
