package jp.selrerex.android.renew.core;

import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.android.ui.SelrerexUxApplication;

/**
 * Application base of the renew screens.
 */
public class SelrerexRenewApplicationCore extends SelrerexUxApplication {

    /**
     * アプリケーションのインスタンスを取得します。
     * @return アプリケーション
     */
    public static SelrerexRenewApplicationCore getInstance() {
        return (SelrerexRenewApplicationCore) SelrerexApplication.getInstance();
    }
}
