/*
 * Writing end of a Pipe, which copies bytes into the pipe's shared buffer. That buffer is also the
 * lock and the wait/notify monitor that the reading end uses. Writers block while the buffer holds
 * maxBufferSize bytes and fail once the source side is closed.
 */
package okio;

import java.io.IOException;

final class PipeSink implements Sink {
  final Timeout timeout = new Timeout();

  final Pipe pipe;

  PipeSink(Pipe pipe) {
    this.pipe = pipe;
  }

  @Override public void write(Buffer source, long byteCount) throws IOException {
    synchronized (pipe.buffer) {
      if (pipe.sinkClosed) throw new IllegalStateException("closed");
      while (byteCount > 0) {
        if (pipe.sourceClosed) throw new IOException("source is closed");
        // With a maxBufferSize of 8 and 5 bytes already buffered, 3 bytes are written, and the
        // loop then waits for the reader to free space.
        long bufferSpaceFree = pipe.maxBufferSize - pipe.buffer.size();
        if (bufferSpaceFree == 0) {
          // Waiting releases the buffer's monitor and is bounded by this sink's timeout. The loop
          // then rechecks both the free space and whether the source is closed.
          timeout.waitUntilNotified(pipe.buffer);
          continue;
        }
        long bytesToWrite = Math.min(bufferSpaceFree, byteCount);
        pipe.buffer.write(source, bytesToWrite);
        byteCount -= bytesToWrite;
        // Wakes a reader that is blocked on an empty buffer.
        pipe.buffer.notifyAll();
      }
    }
  }

  @Override public void flush() throws IOException {
    synchronized (pipe.buffer) {
      if (pipe.sinkClosed) throw new IllegalStateException("closed");
      // Buffered bytes left behind a closed source can never be read, so flush reports an error
      // instead of succeeding.
      if (pipe.sourceClosed && pipe.buffer.size() > 0L) throw new IOException("source is closed");
    }
  }

  @Override public void close() throws IOException {
    synchronized (pipe.buffer) {
      // A second close returns without doing anything.
      if (pipe.sinkClosed) return;
      if (pipe.sourceClosed && pipe.buffer.size() > 0L) throw new IOException("source is closed");
      pipe.sinkClosed = true;
      // Wakes blocked readers so they see sinkClosed and return -1 once the buffer is empty.
      pipe.buffer.notifyAll();
    }
  }

  @Override public Timeout timeout() {
    return timeout;
  }
}
