/*
 * Holds int ids for XML resource files; preferences gets its value in the static block, the others
 * inline.
 */
package jp.selrerex.resources;

/**
 * Xmlリソースファイルを保持しているクラス
 */
public final class XmlResources {
	// 静的初期化子で代入するため、コンパイル時定数にならない
	public final static int preferences;

	public final static int file_paths = 2131951616;

	public final static int network_config = 2131951617;

	static {
		preferences = 2131951619;
	}
}
