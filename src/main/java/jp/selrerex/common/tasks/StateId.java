package jp.selrerex.common.tasks;

import java.util.concurrent.atomic.AtomicLong;

public class StateId {
  private static final AtomicLong NEXT = new AtomicLong();

  private final long val;

  StateId() {
    // Taken from a process-wide counter, so every id made is distinct.
    this.val = NEXT.getAndIncrement();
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
