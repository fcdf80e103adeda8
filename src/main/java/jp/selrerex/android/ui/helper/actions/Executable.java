/*
 * Declares one no-argument action that the mail helpers run through execute.
 */
package jp.selrerex.android.ui.helper.actions;

interface Executable {

	/**
	 * 実行する
	 */
	public void execute();
}
