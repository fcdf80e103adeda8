package jp.selrerex.common.tasks;

import android.os.SystemClock;

public class StateId {
  private final long val;

  StateId() {
    // Milliseconds since boot, so two ids made in the same millisecond are equal.
    this.val = SystemClock.elapsedRealtime();
  }

  @Override
  public boolean equals(Object o) {
    return (o instanceof StateId) && (StateId.class.cast(o).val == val);
  }

  @Override
  public int hashCode() {
    return (int) (val ^ (val >>> 32));
  }
}
