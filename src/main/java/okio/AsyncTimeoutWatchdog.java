package okio;

final class AsyncTimeoutWatchdog extends Thread {
  AsyncTimeoutWatchdog() {
    super("Okio Watchdog");
    // This is a daemon thread, so a watchdog waiting for timeouts never keeps the process alive.
    setDaemon(true);
  }

  @Override
  public void run() {
    while (true) {
      try {
        AsyncTimeout timedOut;
        // Queue lookup and head reset happen under the AsyncTimeout.class lock. timedOut() runs
        // after the lock is released.
        synchronized (AsyncTimeout.class) {
          timedOut = AsyncTimeout.awaitTimeout();

          // Didn't find a node to interrupt. Try again.
          if (timedOut == null) continue;

          // awaitTimeout() returned the head: clear it and let this thread exit.
          if (timedOut == AsyncTimeout.head) {
            AsyncTimeout.head = null;
            return;
          }
        }

        // Signal the timed out node.
        timedOut.timedOut();
      } catch (InterruptedException ignored) {
      }
    }
  }
}
