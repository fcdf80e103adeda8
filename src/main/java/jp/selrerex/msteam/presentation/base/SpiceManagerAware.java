/*
 * Contract for receiving a request executor after construction.
 */
package jp.selrerex.msteam.presentation.base;

import jp.selrerex.businesschat.network.RequestExecutor;

public interface SpiceManagerAware {
    void setBusinessChatSpiceManager(RequestExecutor spiceManager);
}
