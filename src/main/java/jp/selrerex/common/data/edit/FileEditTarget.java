/*
 * Subclass that adds nothing to FileEditItem beyond its own type name.
 */
package jp.selrerex.common.data.edit;

/**
 * ファイル編集(新規作成)の対象となる拡張子
 */
public class FileEditTarget extends FileEditItem {
	private static final long serialVersionUID = 1L;

	public FileEditTarget() {
	}
}
