/*
 * Defines a job that turns a Param into a Result or throws TaskException.
 */
package jp.selrerex.android.ui.task;

public interface AsyncJob<Param, Progress, Result> {
	public abstract Result execute(Param param) throws TaskException;
}
