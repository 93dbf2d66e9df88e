package shape;

// Base of corner treatments, and the null checks that Kotlin-compiled code calls.
public class CornerTreatment {

    // Draws the corner into the path; the plain corner draws nothing.
    public void getCornerPath(ShapePath shapePath, float factor, float size) {
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
