package jp.selrerex.common.text;

/**
 * 置換コールバック。
 *
 */
public interface ReplaceCallback {
  /**
   * パターンにヒットしたテキストを、別テキストに置換します。
   * 置換しない場合は、nullへ。
   * @param text パターンにヒットしたテキスト。
   * @return 置換文字列。
   */
  String getRelaceText(String text);
}
