/*
 * Hands WebView downloads for one provider and connection to FileAccess. Each download clears the
 * pending resource URL, and only when the attach-scheme local proxy is not in use is the download
 * URL sent to JPEG/SVG Tiny conversion.
 */
package jp.selrerex.android.ui.view.browser;

import android.util.Log;
import android.webkit.DownloadListener;

import jp.selrerex.android.data.file.ConnectionSettings;

/**
 * 添付ファイルダウンロード用リスナ
 */
class ProviderDownloadListener implements DownloadListener {

    /** ファイル操作 */
    final FileAccess fileAccess;

    /** プロバイダ番号保持用 */
    private final int providerNo;

    /** 接続先情報保持用 */
    private final ConnectionSettings connectInfo;

    /**
     * コンストラクタ.
     *
     * @param fileAccess  ファイル操作
     * @param providerNo  プロバイダ番号
     * @param connectInfo 接続先情報
     */
    ProviderDownloadListener(FileAccess fileAccess, int providerNo, final ConnectionSettings connectInfo) {
        this.fileAccess = fileAccess;
        this.providerNo = providerNo;
        this.connectInfo = connectInfo;
    }

    /**
     * DownloadListener.
     */
    @Override
    public void onDownloadStart(String url, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {
        Log.v("FileAccess", "onDownloadStart:" + url);
        fileAccess.canceledLoadResource(providerNo);
        // With the proxy in use the download is not acted on here.
        if (!fileAccess.useAttachSchemeLocalProxy(connectInfo)) {
            // The download URL is passed in the message ID position.
            fileAccess.startConvertToJpegOrSvgt(providerNo, url);
        }
    }
}
