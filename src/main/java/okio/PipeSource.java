/*
 * Reading end of a Pipe, synchronized on the same shared buffer as the sink, which it drains and
 * signals.
 */
package okio;

import java.io.IOException;

final class PipeSource implements Source {
  final Timeout timeout = new Timeout();

  final Pipe pipe;

  PipeSource(Pipe pipe) {
    this.pipe = pipe;
  }

  @Override public long read(Buffer sink, long byteCount) throws IOException {
    synchronized (pipe.buffer) {
      if (pipe.sourceClosed) throw new IllegalStateException("closed");
      // Blocks while the buffer is empty and returns -1 only after the sink is closed and every
      // buffered byte has been read.
      while (pipe.buffer.size() == 0) {
        if (pipe.sinkClosed) return -1L;
        timeout.waitUntilNotified(pipe.buffer);
      }
      long result = pipe.buffer.read(sink, byteCount);
      // Wakes a writer that is waiting for free space.
      pipe.buffer.notifyAll();
      return result;
    }
  }

  @Override public void close() throws IOException {
    synchronized (pipe.buffer) {
      // Calling close again is allowed, and the wake-up makes blocked writers fail with "source is
      // closed".
      pipe.sourceClosed = true;
      pipe.buffer.notifyAll();
    }
  }

  @Override public Timeout timeout() {
    return timeout;
  }
}
