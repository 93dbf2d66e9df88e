/*
 * Checks a fixed list backed by an array: size, lookup, equality and hash against ordinary lists,
 * sublists that keep offsets into the same array, and a list iterator that walks both ways. It
 * also checks the exact IndexOutOfBoundsException messages for bad indexes, and that add, clear,
 * set and iterator removal throw UnsupportedOperationException. One helper demands an
 * IndexOutOfBoundsException with a given message; the other demands an
 * UnsupportedOperationException.
 */
package app.ipc;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImmutableListTest {
    /**
     * fail throws AssertionError, which the catch does not take, so a call that returns normally
     * fails the test with msg as its text.
     */
    static void ioob(Runnable r, String msg) {
        try {
            r.run();
            fail(msg);
        } catch (IndexOutOfBoundsException e) {
            assertEquals(msg, e.getMessage());
        }
    }

    static void refused(Runnable r) {
        assertThrows(UnsupportedOperationException.class, r::run);
    }

    /** A list of four, built before ImmutableList is touched (the init cycle). */
    @Test
    public void regularListAndSubLists() {
        Object[] arr = {"a", "b", "c", "d"};
        RegularImmutableList list = new RegularImmutableList(arr);
        assertEquals(4, list.size());
        assertEquals("c", list.get(2));
        assertEquals("[a, b, c, d]", list.toString());
        List<String> plain = Arrays.asList("a", "b", "c", "d");
        assertEquals(list, plain);
        assertEquals(list, new LinkedList<>(plain));
        assertNotEquals(list, Arrays.asList("a", "b", "c"));
        // The hash must equal that of an ordinary list with the same elements, as List's contract
        // requires for equal lists.
        assertEquals(plain.hashCode(), list.hashCode());
        assertEquals(2, list.indexOf("c"));
        assertFalse(list.contains(null));
        // internalArray hands back the constructor's array itself, not a copy.
        assertSame(arr, list.internalArray());

        ImmutableList sub = list.subList(1, 3);
        assertEquals(Arrays.asList("b", "c"), sub);
        ImmutableList subSub = sub.subList(1, 2);
        assertEquals(Arrays.asList("c"), subSub);
        // Offsets add up: sub starts at 1, and its sublist from 1 starts at 1 + 1 = 2 and ends at
        // 3 in the backing array.
        assertEquals(2, subSub.internalArrayStart());
        assertEquals(3, subSub.internalArrayEnd());
        // A full-range sublist returns the list itself, and an empty range returns the shared
        // EMPTY instance.
        assertSame(list, list.subList(0, 4));
        assertSame(RegularImmutableList.EMPTY, list.subList(2, 2));

        // Starting at index 4, the size, puts the cursor after "d"; after two previous calls, next
        // returns "c" again.
        ListIterator it = list.listIterator(4);
        assertEquals("d", it.previous());
        assertEquals("c", it.previous());
        assertEquals("c", it.next());
        assertSame(RegularImmutableList.EMPTY_ITERATOR, RegularImmutableList.EMPTY.listIterator());

        // get's bound excludes the size and listIterator's includes it, so 4 fails for the first
        // and 5 for the second.
        ioob(() -> list.get(4), "index (4) must be less than size (4)");
        ioob(() -> list.listIterator(5), "index (5) must not be greater than size (4)");
        ioob(() -> list.subList(3, 1), "end index (1) must not be less than start index (3)");
        ioob(() -> sub.get(-1), "index (-1) must not be negative");
        refused(() -> list.add("e"));
        refused(() -> list.clear());
        refused(() -> list.set(0, "x"));
        refused(() -> list.iterator().remove());
        // A null element makes the construct-and-get sequence throw NullPointerException.
        assertThrows(NullPointerException.class, () -> new RegularImmutableList(new Object[] {null}).get(0));
    }
}
