/*
 * Per-task snapshot holding a last-in-first-out stack of ViewStates for replaying screens, a
 * free-form object store and a thumbnail bitmap. Each thumbnail set is also registered with one
 * sweeper shared by all instances and weakly keyed on the task id. It is recycled on a later sweep
 * once that id is unreachable, or by closeAll. close recycles only the current thumbnail.
 */
package jp.selrerex.common.tasks;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.Closeable;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;

/**
 * {@link Bitmap} を解放するため、 {@link TaskState} の使用終了時に必ず {@link #close()} を呼び出すこと <br>
 */
public class TaskState implements Closeable {
  private static final String TAG = "TaskState";
  private static final CloseableSweeper sweeper = new CloseableSweeper();

  static void closeAll() {
    sweeper.closeAll(null);
  }

  static void sweep() {
    sweeper.sweep(null);
  }

  public final ServiceType serviceType;
  public final TaskId taskId;

  public final HashMap<String, Object> objectStore;

  /**
   * Assigned by StateRegistry.addState when still null.
   */
  public StateId stateId;
  private Bitmap thumbnail;

  final Deque<ViewState> viewStateStack;

  TaskState(ServiceType serviceType, TaskId taskId, HashMap<String, Object> objectStore) {
    this.serviceType = serviceType;
    this.taskId = taskId;
    this.objectStore = objectStore;
    this.viewStateStack = new ArrayDeque<>();
  }

  TaskState(TaskSettings taskSettings) {
    this(taskSettings.serviceType, taskSettings.taskId, new HashMap<String, Object>());
  }

  private void registerThumbnailCloseAction(final Bitmap bitmap) {
    if (bitmap != null) {
      // The action checks isRecycled, so a bitmap already recycled by close or setThumbnail is
      // only logged.
      sweeper.addResource(taskId, new Closeable() {
        @Override
        public void close() {
          if (bitmap.isRecycled()) {
            Log.d(TAG, bitmap + " is already recycled.");
          } else {
            Log.d(TAG, bitmap + " is recycled by sweeper.");
            bitmap.recycle();
          }
        }
      });
    }
  }

  public void clearViewStates() {
    viewStateStack.clear();
  }

  @Override
  public void close() {
    if (thumbnail != null && !thumbnail.isRecycled()) {
      thumbnail.recycle();
      thumbnail = null;
    }
  }

  public Bitmap getThumbnail() {
    return thumbnail;
  }

  public ViewState peekViewState() {
    return viewStateStack.peek();
  }

  /**
   * A null type, an empty stack or a mismatched top returns null and leaves the stack unchanged;
   * only an exact class match pops.
   */
  public ViewState popViewStateIfMatch(Class<?> vcType) {
    final ViewState vs = viewStateStack.peek();
    if (vcType == null) {
      return null;
    }

    if (vs == null) {
      return null;
    }
    if (!vcType.equals(vs.vcType)) {
      return null;
    }

    return viewStateStack.pop();
  }

  /**
   * ArrayDeque rejects null, so a null view state throws NullPointerException.
   */
  public void pushViewState(ViewState vs) {
    viewStateStack.push(vs);
  }

  public void setThumbnail(Bitmap newThumbnail) {
    // Setting the same bitmap again returns here, so the bitmap is not recycled while still in
    // use.
    if (thumbnail != null && thumbnail.equals(newThumbnail)) {
      return;
    }
    if (thumbnail != null && !thumbnail.isRecycled()) {
      thumbnail.recycle();
    }
    thumbnail = newThumbnail;
    registerThumbnailCloseAction(newThumbnail);
    sweeper.sweep(null);
  }
}
