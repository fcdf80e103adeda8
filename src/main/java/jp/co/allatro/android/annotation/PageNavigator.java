/*
 * Callbacks that step to the next or previous page.
 */
package jp.co.allatro.android.annotation;

public interface PageNavigator {
    void performNext();
    void performPrev();
}
