/*
 * Callback for an IOException raised while closing one resource of a group.
 */
package jp.selrerex.common.tasks;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;

public interface CloseHandler {
  void handleException(IOException e, List<Closeable> cs, Closeable failedC);
}
