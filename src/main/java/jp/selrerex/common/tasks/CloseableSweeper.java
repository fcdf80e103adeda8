/*
 * Groups Closeables under weak references to owner objects. sweep closes a group once the
 * collector has enqueued its reference, and closeAll closes every group at once. All instance
 * methods synchronize on the sweeper, so the map and the flag are guarded together.
 */
package jp.selrerex.common.tasks;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloseableSweeper {
  private static final String TAG = "CloseableSweeper";

  /**
   * An IOException goes to the handler with the whole list and the failing element, or is dropped
   * if the handler is null; either way the loop goes on. A null list is a no-op.
   */
  private static void closeAll(List<Closeable> cs, CloseHandler closeHandler) {
    if (cs == null) return;

    for (Closeable c : cs) {
      try {
        c.close();
      } catch (IOException e) {
        if (closeHandler != null) {
          closeHandler.handleException(e, cs, c);
        }
      }
    }
  }

  /**
   * When false, addResource throws IllegalStateException; closeAll leaves it unchanged.
   */
  private boolean canAddResource = true;

  private final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<Object>();

  private final Map<Reference<?>, List<Closeable>> resources = new HashMap<>();

  public synchronized void addResource(Object ref, Closeable resource) {
    if (!canAddResource) {
      throw new IllegalStateException("already closed");
    }

    Reference<?> key = new WeakReference<Object>(ref, referenceQueue);

    List<Closeable> list = resources.get(key);
    if (list == null) {
      list = new ArrayList<Closeable>();
      resources.put(key, list);
    }

    list.add(resource);
  }

  public synchronized boolean canAddResource() {
    return canAddResource;
  }

  public synchronized void closeAll(CloseHandler closeHandler) {
    if (resources.isEmpty()) return;

    for (List<Closeable> rs : resources.values()) {
      closeAll(rs, closeHandler);
    }
    // A reference enqueued after this clear finds no entry in sweep, which then logs -1 and closes
    // nothing.
    resources.clear();
  }

  public synchronized void setCanAddResource(boolean canAddResource) {
    this.canAddResource = canAddResource;
  }

  public synchronized void sweep(CloseHandler closeHandler) {
    for (;;) {
      Reference<?> ref = referenceQueue.poll();
      if (ref == null) return;

      List<Closeable> list = resources.remove(ref);
      ref.clear();

      Log.d(TAG, "sweep " + ref + "'s " + (list != null? list.size(): -1) + "member(s)");

      closeAll(list, closeHandler);
    }
  }
}
