/*
 * Tests whether an object is an instance of any class in a given list.
 */
package jp.selrerex.android.ui.task;

import java.util.List;

/**
 * オブジェクトが指定されたクラスのいずれかのインスタンスかチェックします。
 *
 */
public class ClassInstanceChecker {

	private List<Class<?>> klasses;

	public ClassInstanceChecker(List<Class<?>> klasses) {
		this.klasses = klasses;
	}

	/**
	 * Stops at the first match; an empty list or a null object gives false.
	 */
	boolean checkInstance(Object e) {
		boolean result = false;
		for (Class<?> klass : klasses) {
			result = klass.isInstance(e);
			if (result)
				break;
		}
		return result;
	}
}
