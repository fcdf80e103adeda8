package jp.selrerex.msteam.presentation.base;

/**
 * 共通「ファイル」インタフェース
 */
public interface FileInfo {
    /**
     * ファイルIDを取得する。
     *
     * @return ファイルID
     */
    String getCommonFileID();

    /**
     * ファイル名を取得する。
     *
     * @return ファイル名
     */
    String getCommonFileName();

    /**
     * ファイルタイプを取得する。
     *
     * @return {@link FileType}
     */
    FileType getCommonFileType();


    /**
     * Gets the file extension, kept separate from the name returned by getCommonFileName.
     */
    String getCommonExtension();
    /**
     * 暗号化ON/OFF フラグを取得する。
     *
     * @return true:ON , false:OFF
     */
    boolean isEncryption();
}
