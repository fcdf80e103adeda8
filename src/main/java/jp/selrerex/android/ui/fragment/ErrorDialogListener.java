/*
 * Contract for SSL error dialogs: it records the user's ResponseChoice and supplies error details,
 * both keyed by URL and dialog UUID.
 */
package jp.selrerex.android.ui.fragment;

import jp.selrerex.android.security.SslErrorInfo;

public interface ErrorDialogListener {
    public void onClick(String url, String dialogUUID, ResponseChoice choice);
    public SslErrorInfo getErrorInfo(String url, String dialogUUID);
}
