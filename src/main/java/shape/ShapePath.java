package shape;

import java.util.ArrayList;
import java.util.List;

// A path made of straight lines from a start point, with the shadow angles of its corner.
public class ShapePath {
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public float shadowStartAngle;
    public float shadowSweepAngle;
    // The end point of each line, in order.
    public final List<float[]> lines = new ArrayList<>();

    /**
     * x always restarts at 0, and the end point equals the start until the first lineTo.
     */
    public void reset(float startY, float shadowStartAngle, float shadowSweepAngle) {
        lines.clear();
        startX = endX = 0.0f;
        this.startY = endY = startY;
        this.shadowStartAngle = shadowStartAngle;
        this.shadowSweepAngle = shadowSweepAngle;
    }

    /**
     * Each call appends one point and moves the end point to it.
     */
    public void lineTo(float x, float y) {
        lines.add(new float[]{x, y});
        endX = x;
        endY = y;
    }
}
