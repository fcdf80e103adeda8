/*
 * Mutable holder pairing an HTML-mail display flag with a search condition for the mail list; they
 * stay false and null until set.
 */
package jp.selrerex.android.ui.view.mail;

import jp.selrerex.android.data.file.SearchCondition;

/**
 * メールリスト表示時の表示設定と検索条件を保持します。
 *
 */
public class MailSearchSettings {
    private boolean htmlMailInterface;
    /**
     * 検索条件
     */
    private SearchCondition searchCondition;

    public SearchCondition getSearchCondition() {
        return searchCondition;
    }

    public boolean isHtmlMailInterface() {
        return htmlMailInterface;
    }

    public void setHtmlMailInterface(boolean htmlMailInterface) {
        this.htmlMailInterface = htmlMailInterface;
    }
    public void setSearchCondition(SearchCondition searchCondition) {
        this.searchCondition = searchCondition;
    }
}
