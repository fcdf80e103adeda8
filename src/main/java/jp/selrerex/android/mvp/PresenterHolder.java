/*
 * Stores the presenter given at construction and returns that same instance, null included, from
 * getPresenter.
 */
package jp.selrerex.android.mvp;

/**
 * presenterを保持するクラスです。
 */
public class PresenterHolder<P extends Presenter> implements HasPresenter<P>{

    /**
     * プレゼンタを保持します。
     */
    private P presenter;

    public PresenterHolder(final P presenter) {
        this.presenter = presenter;
    }

    @Override
    public P getPresenter() {
        return presenter;
    }
}
