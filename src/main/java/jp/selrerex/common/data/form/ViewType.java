package jp.selrerex.common.data.form;

/**
 * 範囲系アイテムの種別を表すenum.
 */
public enum ViewType {

    /**
     * リストビュータイプ．
     */
    LIST("list"),
    /**
     * フォームビュータイプ．
     */
    FORM("form"),
    /**
     * カレンダービュータイプ．
     */
    CALENDAR("calendar"),
    /**
     * 未使用．
     */
    QUEUE("queue"),
    /**
     * ナレッジ記事ビュータイプ．
     */
    KBARTICLE("kbarticle"),
    /**
     * 未使用．
     */
    REPORT("report"),
    /**
     * 未使用．
     */
    NEWS("news"),
    /**
     * ナレッジ設定画面ビュータイプ.
     */
    MANAGEKB("managekb"),
	/**
     * サービス作業スケジューラビュータイプ.
     */
    JOBSCHEDULE("jobschedule"),
    /**
     * 未定義．
     */
    UNKNOWN("unknown");

    /**
     * 文字列ラベル文字列．
     */
    private String mLabel;

    /**
     * コンストラクタ．
     * 
     * @param label ラベル文字列
     */
    private ViewType(final String label) {
        mLabel = label;
    }

    /**
     * ラベル文字列を取得する．
     * 
     * @return ラベル文字列
     */
    public String toString() {
        // These labels are the strings that ViewDescriptor.getViewTypeFromString matches. Changing
        // one changes which input strings map to that constant.
        return mLabel;
    }
    
}
