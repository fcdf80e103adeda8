/*
 * Runs one TaskTimer tick, firing each armed task whose activation time is at or before the
 * current time.
 */
package jp.selrerex.android.ui.util;

/**
 * タイマータスク管理の内部スレッド
 * 
 */
public class TaskTimerRunnable implements Runnable {

    final TaskTimer taskTimer;

    protected TaskTimerRunnable(TaskTimer taskTimer) {
        this.taskTimer = taskTimer;
    }
    
    @Override
    public void run() {
        long currentTime = System.currentTimeMillis();
        // Iterates a copy so tasks added or removed during a tick do not disturb the loop. Locking
        // the task makes the check and execute one step.
        for (TimedTask task : taskTimer.mTaskList.toArray(new TimedTask[0])) {
            synchronized (task) {
                if (task.isValid()) {
                    if (task.getActivationTime() <= currentTime) {
                        task.execute();
                    }
                }
            }
        }
    }
    
}
