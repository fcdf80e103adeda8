/*
 * Contract for saving supported view controllers' state into a TaskState.
 */
package jp.selrerex.common.tasks;

public interface SaveFunction {
  void cleanup();

  TaskState getTaskStateWithOwnership();

  boolean isSupported(Object viewController);

  boolean saveVCState(Object viewController);
}
