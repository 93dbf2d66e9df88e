/*
 * Checks lenient formatting: unfilled %s placeholders stay as text, surplus arguments are appended
 * in brackets, and nulls print as "null". An argument whose toString throws is replaced by a
 * marker, and a WARNING is logged.
 */
package app.ipc;

import static org.junit.Assert.*;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LenientFormatterTest {
    @Test
    public void formatsLeniently() {
        assertEquals("a 1 b %s", LenientFormatter.lenientFormat("a %s b %s", 1));
        // One placeholder and three arguments: 1 fills it, and the remaining 2 and 3 are appended
        // as " [2, 3]".
        assertEquals("1 [2, 3]", LenientFormatter.lenientFormat("%s", 1, 2, 3));
        Object[] args = {null, 5};
        assertEquals("null-5", LenientFormatter.lenientFormat("%s-%s", args));
        // The argument array is changed in place: each entry is replaced by its string form.
        assertArrayEquals(new Object[] {"null", "5"}, args);

        Object bad = new Object() {
            @Override
            public String toString() {
                throw new IllegalStateException();
            }
        };
        Level[] logged = new Level[1];
        // The warning is caught through a java.util.logging handler on this logger name, attached
        // only around the one call.
        Logger logger = Logger.getLogger("com.google.common.base.Strings");
        Handler h = new Handler() {
            @Override
            public void publish(LogRecord r) {
                logged[0] = r.getLevel();
            }

            @Override
            public void flush() {}

            @Override
            public void close() {}
        };
        logger.addHandler(h);
        String s = LenientFormatter.lenientFormat("x %s", bad);
        logger.removeHandler(h);
        // The marker is built from the class name and identity hash, so making it does not call
        // the failing toString.
        assertEquals("x <" + bad.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(bad))
                + " threw java.lang.IllegalStateException>", s);
        assertEquals(Level.WARNING, logged[0]);
    }
}
