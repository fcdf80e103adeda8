package jp.selrerex.common.data.form;

/**
 * Action types of a button. toString returns the lowercase ID that ActionButton.setActionId
 * matches against. The ID can differ from the constant name; for example, CREATEMAIL is
 * "createemail".
 */
public enum ActionType {

    /**
     * 作成アクション.
     */
    CREATE("create"),
    /**
     * 削除アクション.
     */
    DELETE("delete"),
    /**
     * 編集アクション.
     */
    EDIT("edit"),
    /**
     * モバイルサービス上で電子メールを作成して送信する場合に作成ボタン表示.
     * サポートしない
     */
    SENDMAIL("sendmail"),
    /**
     * モバイルサービス上で電子メールを作成して送信する場合に作成ボタン表示.
     * 利用するのはこのタイプ
     */
    SAVE_AND_SENDMAIL("saveandsendemail"),
    /**
     * Outlook上で電子メールを作成して送信する場合に作成ボタン表示.
     */
    CREATEMAIL("createemail"),    
    /**
     * 地図ボタン.
     */
    MAP("map"),
    /**
     * 遷移アクション.
     */
    TRANSIT("transit"),
    /**
     * 未定義アクション.
     */
    UNKNOWN("unknown");

    /**
     * ID文字列.
     */
    private String mId;

    /**
     * コンストラクタ.
     * 
     * @param id id文字列
     */
    private ActionType(final String id) {
        mId = id;
    }

    /**
     * id文字列を返す.
     * 
     * @return id文字列
     */
    public String toString() {
        return mId;
    }
    
}
