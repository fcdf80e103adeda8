/*
 * A single action with no argument and no result; implementations put their work in perform.
 */
package jp.selrerex.common.util.callbacks;

/**
 * 引数なしのコールバック
 */
public interface Callback {
    void perform();
}
