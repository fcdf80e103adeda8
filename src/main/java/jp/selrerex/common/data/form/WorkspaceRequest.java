package jp.selrerex.common.data.form;

/**
 * ワークスペース取得リクエスト情報を定義したクラス.
 */
public class WorkspaceRequest extends ProviderRequest {

    /**
     * リクエストキー値：取得対象ワークスペースのID.
     */
    public static final String WORKSPACEID_KEY = "workspaceid";

    /**
     * 取得対象ワークスペースのID.
     */
    private String mWorkspaceId;

    /**
     * コンストラクタ.
     * 
     * @param action action文字列
     * @param tokenKey トークンキー
     * @param workspaceId ワークスペースID
     */
    public WorkspaceRequest(final String action, final int tokenKey, final String workspaceId) {
        // The workspace ID is stored as given, null included. It is the value that goes with
        // WORKSPACEID_KEY.
        super(action, tokenKey);
        mWorkspaceId = workspaceId;
    }
    
    //getter --------------------------
    
    /**
     * @return mWorkspaceIdを戻します。
     */
    public String getWorkspaceId() {
        return mWorkspaceId;
    }
}
