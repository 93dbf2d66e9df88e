package app.ipc;

/**
 * Replacement for the index checks the list classes call, library statics in the manner of Guava's
 * Preconditions (no served jar has them exactly: Guava words and orders some failures differently).
 */
public final class IndexChecks {
    private IndexChecks() {
    }

    /** Checks an element index; returns it. */
    public static int checkElementIndex(int index, int size) {
        // A negative size gives IndexOutOfBoundsException here; Guava throws
        // IllegalArgumentException for it when the index is not negative.
        if (index < 0) {
            throw new IndexOutOfBoundsException("index (" + index + ") must not be negative");
        }
        if (index >= size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be less than size (" + size + ")");
        }
        return index;
    }

    /** Checks a range [start, end) within size. */
    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0) {
            throw new IndexOutOfBoundsException("start index (" + start + ") must not be negative");
        }
        if (end > size) {
            throw new IndexOutOfBoundsException("end index (" + end + ") must not be greater than size (" + size + ")");
        }
        if (end < start) {
            throw new IndexOutOfBoundsException("end index (" + end + ") must not be less than start index (" + start + ")");
        }
    }

    /** The message for a position outside [0, size]. */
    public static String badPositionIndex(int index, int size, String desc) {
        if (index < 0) {
            return desc + " (" + index + ") must not be negative";
        }
        if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        }
        return desc + " (" + index + ") must not be greater than size (" + size + ")";
    }
}
