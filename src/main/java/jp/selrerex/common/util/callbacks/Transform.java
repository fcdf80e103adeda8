/*
 * Function from one value to another, used by map and by key lookups.
 */
package jp.selrerex.common.util.callbacks;

/** 変換を行う関数のインタフェース */
@FunctionalInterface
public interface Transform<T, R> {
    R apply(T t);
}
