/*
 * Base fragment for the mail screens, with two helpers that reach the host activity. Each helper
 * works only while the fragment sits in a MailActivity. Subclasses supply their sub action buttons
 * and decide what re-login and reopen do.
 */
package jp.selrerex.android.renew.mail.presentation.base;

import android.support.v4.app.FragmentActivity;

import java.util.List;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;
import jp.selrerex.android.renew.core.base.BaseFragment;
import jp.selrerex.android.renew.core.base.mvp.MvpView;
import jp.selrerex.android.renew.core.base.mvp.Presenter;
import jp.selrerex.android.renew.core.custom.floating_button.SubActionButton;
import jp.selrerex.android.renew.mail.presentation.ui.main.MailActivity;

/**
 * メイン画面ベースフラグメント
 */
public abstract class BaseMailFragment<V extends MvpView, P extends Presenter<V>> extends BaseFragment<V, P> {

    /**
     * The toolbar menu is left empty here, so no menu items are added unless a subclass overrides
     * this.
     */
    @Override
    protected void onSetMenuToolbar() {
        // Do Nothing
    }

    /**
     * サブタンボタンリストを取得する。
     *
     * @return サブタンボタンリスト
     */
    protected abstract List<SubActionButton> getSubActionButtonList();

    /**
     * UIタイプがアイコン表示かどうかを判定する。
     *
     * @return アイコン表示の場合true
     */
    private boolean isTypeIcon() {
        return SelrerexRenewApplicationCore.getInstance().getUserInterfaceType() == 1;
    }

    /**
     * Returns null when the fragment is detached, because getActivity() is then null and the
     * instanceof test fails, and also when the host is another activity.
     */
    public MailActivity getMailActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MailActivity) {
            return (MailActivity) activity;
        }
        return null;
    }

    public String getSessionId() {
        // Without a MailActivity host this returns an empty string rather than null, so callers
        // can pass the result on without a null check.
        if (getMailActivity() == null) {
            return "";
        }
        return getMailActivity().getSessionId();
    }

    /**
     * 再ログイン処理を行う。
     */
    public abstract void onReLogin();

    /**
     * 再取得処理を行う。
     */
    public abstract void onReopen();
}
