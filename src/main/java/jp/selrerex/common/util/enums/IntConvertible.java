/*
 * Gives each constant an integer that IntEnumMap uses as its key.
 */
package jp.selrerex.common.util.enums;

/** enum生成用のカスタムインタフェース。`IntEnumMap`で使う。 */
public interface IntConvertible {
    int toInt();
}
