/*
 * Contract for components that can send a message again.
 */
package jp.selrerex.msteam.presentation.base;

public interface Resendable {
    void resendMessage();
}
