/*
 * Reads a ten-byte stream through the media data source while recording every seek. A read that
 * continues where the last one ended does not seek, and a start past the end returns -1. A long
 * read is cut at the end, and a failing seek returns -1 for that read only.
 */
package app.media;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StreamMediaDataSourceTest {
    @Test
    public void sequentialSeekCappedPastEndAndFailedRead() throws IOException {
        List<Long> seeks = new ArrayList<>();
        MediaStreams.Stream stream = new MediaStreams.Stream("0123456789".getBytes()) {
            @Override
            public void seek(long position) throws IOException {
                seeks.add(position);
                // Only the second seek throws; the seeks before and after it succeed.
                if (seeks.size() == 2) {
                    throw new IOException("gone");
                }
                super.seek(position);
            }
        };
        StreamMediaDataSource source = new StreamMediaDataSource(stream);
        byte[] buf = new byte[16];
        assertEquals(-1L, source.getSize());
        assertEquals(4, source.readAt(0, buf, 0, 4));
        // Starts where the previous read ended, so no seek is recorded.
        assertEquals(3, source.readAt(4, buf, 4, 3));
        assertEquals("0123456", new String(buf, 0, 7));
        // Position 20 is past the ten bytes, so the read returns -1 without seeking.
        assertEquals(-1, source.readAt(20, buf, 0, 4));
        // Asks for 16 bytes from position 2 and gets the 8 that remain; this is the first recorded
        // seek, to 2.
        assertEquals(8, source.readAt(2, buf, 0, 16));
        assertEquals("23456789", new String(buf, 0, 8));
        // The second seek, to 5, throws; the read answers -1 instead of passing the IOException
        // on.
        assertEquals(-1, source.readAt(5, buf, 0, 4));
        assertEquals(2, source.readAt(5, buf, 0, 2));
        assertEquals("56", new String(buf, 0, 2));
        // 5 appears twice: the read after the failed seek seeks again instead of relying on the
        // stream's position.
        assertEquals(List.of(2L, 5L, 5L), seeks);
    }
}
