/*
 * Indexes TaskStates by StateId and by TaskId, and the task index keeps only the most recently
 * added state per task. Removal prunes the task index only when it still points at the removed
 * state, then runs TaskState.sweep. Nothing here is synchronized.
 */
package jp.selrerex.common.tasks;

import java.util.HashMap;

public class StateRegistry {
  private final HashMap<StateId, TaskState> id2State = new HashMap<>();
  private final HashMap<TaskId, TaskState> task2State = new HashMap<>();

  /**
   * A state that already has an id keeps it, so re-adding replaces the same entry.
   */
  public StateId addState(TaskState state) {
    if (state.stateId == null) {
      final StateId stateId = makeStateId();
      state.stateId = stateId;
    }
    id2State.put(state.stateId, state);
    task2State.put(state.taskId, state);
    return state.stateId;
  }

  /**
   * Each state is closed before the maps are cleared, then every close action left in the shared
   * sweeper runs.
   */
  public void clearAllStates() {
    for (TaskState state : id2State.values()) {
      state.close();
    }
    id2State.clear();
    task2State.clear();

    TaskState.closeAll();
  }

  public void clearStateForTaskId(TaskId taskId) {
    final TaskState state = stateForTaskId(taskId);
    if (state != null) {
      removeState(state);
    }
  }

  StateId makeStateId() {
    return new StateId();
  }

  public TaskState peekStateForStateId(StateId stateId) {
    return id2State.get(stateId);
  }

  public TaskState popStateForStateId(StateId stateId) {
    final TaskState state = peekStateForStateId(stateId);
    if (state != null) {
      removeState(state);
    }
    return state;
  }

  /**
   * Leaves the state open, so popStateForStateId hands it to the caller unclosed.
   */
  void removeState(TaskState state) {
    id2State.remove(state.stateId);
    if (task2State.get(state.taskId) == state) {
      task2State.remove(state.taskId);
    }
    TaskState.sweep();
  }

  public TaskState stateForTaskId(TaskId taskId) {
    return (taskId == null) ? null : task2State.get(taskId);
  }
}
