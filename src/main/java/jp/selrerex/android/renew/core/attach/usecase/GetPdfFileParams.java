/*
 * Holds the inputs for fetching a converted PDF file; unlike ConvertToPdfParams, it carries no ZIP
 * or password settings.
 */
package jp.selrerex.android.renew.core.attach.usecase;

import jp.selrerex.android.renew.core.base.mvp.BaseParams;
import jp.selrerex.common.data.convert.ConvertMethod;

public class GetPdfFileParams extends BaseParams {

    ConvertMethod convertMethod; // 要求するコンバート形式
    int providerNo; // プロバイダー番号
    String folderId; // フォルダID
    String taskId; // タスクID
    int fileNo; // ファイル番号
    int convertQuality; // 変換画質

    /**
     * Fields are package-private so GetPdfFileUseCase can read them without accessors.
     */
    public GetPdfFileParams(String sessionId, ConvertMethod convertMethod, int providerNo, String folderId, String taskId, int fileNo, int convertQuality) {
        super(sessionId);
        this.convertMethod = convertMethod;
        this.providerNo = providerNo;
        this.folderId = folderId;
        this.taskId = taskId;
        this.fileNo = fileNo;
        this.convertQuality = convertQuality;
    }

}
