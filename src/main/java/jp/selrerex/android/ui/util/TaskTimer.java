/*
 * Polls a list of TimedTask objects at a fixed interval and fires those whose activation time has
 * passed. start schedules a TaskTimerRunnable on an executor shared by every TaskTimer, and that
 * runnable reads this object's task list on each tick. stop and shutdown cancel the schedule.
 */
package jp.selrerex.android.ui.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 一定間隔で登録タスクの動作時刻到達を確認するタイマー
 * 
 */
public class TaskTimer {

    /**
     * Static and single-threaded, so ticks of all TaskTimer instances run one after another, and a
     * slow listener delays every other timer.
     */
    private static ScheduledExecutorService sSchedule = Executors.newSingleThreadScheduledExecutor();

    private ScheduledFuture<?> mFuture;

    /**
     * Package-private so TaskTimerRunnable can read it.
     */
    List<TimedTask> mTaskList = new ArrayList<TimedTask>();

    private TaskTimerRunnable mTimer;

    private String mLogTag;

    private int mPollingTimeInMilliSec;

    public TaskTimer(int polingTimeInMilliSec) {
        this(polingTimeInMilliSec, TaskTimer.class.getSimpleName());
    }

    /**
     * コンストラクタ
     * 
     * @param polingTimeInMilliSec
     *            タイマー動作間隔
     * @param logTag
     *            log を区別するためのタグ
     */
    public TaskTimer(int polingTimeInMilliSec, String logTag) {
        mPollingTimeInMilliSec = polingTimeInMilliSec;
        mTimer = new TaskTimerRunnable(this);
        mLogTag = logTag;
    }

    /**
     * タイマー管理対象となるタスクを追加する。
     * 
     * @param task
     *            タイマー管理対象となるタスク
     */
    public void addTask(TimedTask task) {
        mTaskList.add(task);
    }

    /**
     * タイマー管理対象となるタスクを削除する。
     * 
     * @param task
     *            削除するタスク
     */
    public void removeTask(TimedTask task) {
        mTaskList.remove(task);
    }

    /**
     * タイマーを終了する
     */
    public void shutdown() {
        Log.v(mLogTag, "timer shutdown");
        if (mFuture != null) {
            mFuture.cancel(true);
        }
    }

    /**
     * タイマーを開始する
     */
    public void start() {
        Log.v(mLogTag, "timer start");
        // The first tick runs at once, then one runs every mPollingTimeInMilliSec; a period of
        // zero or less makes scheduleAtFixedRate throw IllegalArgumentException. Each call
        // replaces mFuture, so stop cancels only the latest schedule.
        mFuture = sSchedule.scheduleAtFixedRate(mTimer, 0, mPollingTimeInMilliSec,
                TimeUnit.MILLISECONDS);
    }

    /**
     * タイマーを停止する
     */
    public void stop() {
        Log.v(mLogTag, "timer stop");
        if (mFuture != null) {
            mFuture.cancel(true);
        }
    }

}
