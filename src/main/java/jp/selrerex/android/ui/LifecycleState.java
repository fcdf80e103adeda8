package jp.selrerex.android.ui;

/**
 * Activityの前面・背面の状態。
 */
public enum LifecycleState 
{
	/**
	 * このアプリケーションのどの Activityも存在しない
	 */
	BACKGROUND,
	/**
	 * どれかの Activityは表示されているが問題のActivityは表示されていない
	 */
	PAUSED,
	/**
	 * どれかのActivityにより前面に復帰した直後
	 */
	RETURNED_TO_FOREGROUND,
	/**
	 * 問題のActivityが前面に表示されている
	 */
	FOREGROUND
}
