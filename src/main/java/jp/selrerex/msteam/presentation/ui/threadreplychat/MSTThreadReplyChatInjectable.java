/*
 * Declares no methods, so implementing it adds only this type to a class.
 */
package jp.selrerex.msteam.presentation.ui.threadreplychat;

public interface MSTThreadReplyChatInjectable {
}
