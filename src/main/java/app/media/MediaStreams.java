package app.media;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public final class MediaStreams {
    /** An in-memory stream that can be moved to any position; past the end it is at its end. */
    public static class Stream extends ByteArrayInputStream {
        public Stream(byte[] data) {
            super(data);
        }

        public void seek(long position) throws IOException {
            // Capping at count first keeps the long within int range before the cast; e.g.
            // seek(5000) on 100 bytes sets pos to 100.
            pos = (int) Math.min(position, count);
        }
    }
}
