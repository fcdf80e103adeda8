/*
 * Lets an implementer hand out its presenter through one typed getter.
 */
package jp.selrerex.android.mvp;

/**
 * Presenterを保持しているインターフェイスです。<br>
 * 基本的にこのインターフェイスを継承したクラスは継承したクラス内部にPresenterをもたなければいけません。
 */
public interface HasPresenter<P extends Presenter> {

    P getPresenter();

}
