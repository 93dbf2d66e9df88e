package app.media;

import android.media.MediaDataSource;

import java.io.IOException;

/**
 * A {@link MediaDataSource} implementation that reads from a {@link MediaStreams.Stream}.
 */
public final class StreamMediaDataSource extends MediaDataSource {
    // The position in the stream, or -1 once reading has failed.
    public long position;
    // The stream to read from.
    public final MediaStreams.Stream stream;

    /**
     * The position starts at 0, so a first read at offset 0 needs no seek.
     */
    public StreamMediaDataSource(MediaStreams.Stream stream) {
        this.stream = stream;
    }

    @Override
    public final long getSize() throws IOException {
        // We don't know the size of the stream.
        return -1L;
    }

    @Override
    public final int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        // A zero-length request returns 0 before any position checks, even at or past the end.
        if (size == 0) {
            return 0;
        }
        if (position < 0L) {
            return -1;
        }

        try {
            // After a failure the position is -1, so the next read always seeks again.
            if (this.position != position) {
                // A requested position past the remaining data ends the stream.
                if (this.position >= 0L && position >= this.position + stream.available()) {
                    return -1;
                }

                // The file isn't being read sequentially, so move to the desired offset.
                stream.seek(position);
                this.position = position;
            }

            // Reads are capped at what the stream reports as available; e.g. size 4096 with 1000
            // available reads at most 1000 bytes.
            int readSize = size > stream.available() ? stream.available() : size;
            int readCount = stream.read(buffer, offset, readSize);

            if (readCount >= 0) {
                this.position += readCount;
                return readCount;
            }
        } catch (IOException e) {
            // Reported below as the end of the stream.
        }
        // An IOException or a negative read count marks the source as failed.
        this.position = -1L;
        return -1;
    }

    @Override
    public final void close() throws IOException {
        // Nothing is needed to close this stream.
    }
}
