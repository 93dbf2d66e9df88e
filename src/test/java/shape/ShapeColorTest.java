/*
 * Checks Logger's colour helpers: L* to opaque ARGB grey, clamping at both ends, channelToY, and
 * the mid-grey tone.
 */
package shape;

import static org.junit.Assert.*;

import org.junit.Test;

public class ShapeColorTest {

    @Test
    public void lstarToneAndChannelMaths() {
        int grey = Logger.lstarToArgb(50f);
        int r = (grey >> 16) & 0xFF;
        assertEquals(0xFF, grey >>> 24);
        assertEquals(r, (grey >> 8) & 0xFF);
        assertEquals(r, grey & 0xFF);
        // L* 50 should map to a grey of about 119 in every channel, within one.
        assertEquals(119, r, 1);
        assertEquals(0xFF000000, Logger.lstarToArgb(0.5f));
        assertEquals(0xFFFFFFFF, Logger.lstarToArgb(99.5f));
        int light = Logger.lstarToArgb(99f);
        assertTrue(light != 0xFFFFFFFF && (light & 0xFF) >= 250);
        assertEquals(100f, Logger.channelToY(255), 1e-4f);
        assertEquals(18.42f, Logger.getMidGrayTone(), 0.01f);
    }
}
