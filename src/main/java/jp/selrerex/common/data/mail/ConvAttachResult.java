package jp.selrerex.common.data.mail;

import java.io.Serializable;

import jp.selrerex.common.data.ApiResponse;

/**
 * 添付ファイルのコンバート実行結果Modelクラス<br>
 */
public class ConvAttachResult extends ApiResponse implements Serializable {

    /** ID */
    private static final long serialVersionUID = 1L;

}
