/*
 * Draws a cut corner as one straight segment scaled by size times factor.
 */
package shape;

public final class CutCornerTreatment extends CornerTreatment {
    @Override
    public final void getCornerPath(ShapePath shapePath, float factor, float size) {
        shapePath.reset(size * factor, 180.0f, 90.0f);
        // sin 90° is 1 and sin 0° is 0, so size 10 with factor 0.5 ends the line at (5, 0).
        double sin = Math.sin(Math.toRadians(90.0f));
        double sin2 = Math.sin(Math.toRadians(0.0f));
        shapePath.lineTo((float) (sin * size * factor), (float) (sin2 * size * factor));
    }
}
