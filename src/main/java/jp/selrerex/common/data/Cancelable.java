/*
 * Marks something that can be stopped; DataAccessImpl forwards cancel to its transport through it.
 */
package jp.selrerex.common.data;

/**
 * 処理のキャンセルが可能なことを示すインターフェース
 */
public interface Cancelable {
	void cancel();
}
