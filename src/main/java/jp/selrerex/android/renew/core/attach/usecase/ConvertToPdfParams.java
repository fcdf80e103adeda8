/*
 * Carries the inputs for one PDF conversion of an attachment, including the ZIP and file-password
 * settings; ConvertToPdfUseCase reads these package-private fields directly to build its request.
 */
package jp.selrerex.android.renew.core.attach.usecase;

import jp.selrerex.android.renew.core.base.mvp.BaseParams;
import jp.selrerex.common.data.convert.ConvertMethod;

public class ConvertToPdfParams extends BaseParams {

    ConvertMethod convertMethod;
    int providerNo;
    String folderId;
    String taskId;
    int fileNo;
    int convertQuality;

    // ---------------------------------------
    // パスワード付添付ファイル対応 :start
    // ---------------------------------------
    boolean inZipFile;
    String zipPassword;
    /**
     * Selects which file passwords the use case forwards: 491 sends only readPassword, 492 sends
     * both readPassword and writePassword, and any other value sends neither.
     */
    int codePW;
    String readPassword;
    String writePassword;
    // ---------------------------------------
    // パスワード付添付ファイル対応 :end
    // ---------------------------------------

    public ConvertToPdfParams(String sessionId, ConvertMethod convertMethod, int providerNo, String folderId, String taskId, int fileNo, int convertQuality, boolean inZipFile, String zipPassword, int codePW, String readPassword, String writePassword) {
        super(sessionId);
        this.convertMethod = convertMethod;
        this.providerNo = providerNo;
        this.folderId = folderId;
        this.taskId = taskId;
        this.fileNo = fileNo;
        this.convertQuality = convertQuality;
        this.inZipFile = inZipFile;
        this.zipPassword = zipPassword;
        this.codePW = codePW;
        this.readPassword = readPassword;
        this.writePassword = writePassword;
    }

}
