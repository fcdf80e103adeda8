package jp.selrerex.android.mvp;

import android.os.Bundle;

/**
 * このインターフェイスはプレゼンターの共通操作を保持します。
 *
 * @param <V>
 *            このプレゼンターで制御するライフサイクルオーナーの型を指定します。
 * @param <I>
 *            このプレゼンターで発行を実施する業務プロセスクラスの型を指定します。
 */
public interface Presenter<V extends MvpView, I extends HasPresenter> {

	/**
	 * ライフサイクルを紐づけます。
	 *
	 * @param lifecycle
	 */
	public void attachLifecycle(android.arch.lifecycle.Lifecycle lifecycle);

	/**
	 * ライフサイクルの紐づけを解除します。
	 *
	 * @param lifecycle
	 */
	public void detachLifecycle(android.arch.lifecycle.Lifecycle lifecycle);

	/**
	 * 業務処理実行クラスを初期化します。
	 * @return 初期化したクラス
	 */
	public I initInteractor();


	/**
	 * 生成されたviewを紐づけさせます。
	 * @param view
	 */
	public void attachView(V view);

	/**
	 * viewとの紐づけを終了させます。
	 */
	public void detachView();

	/**
	 * 紐づけられたviewを返します。<br>
	 * データアクセスが必要な場合はinteractor経由でデータアクセスをします。
	 *
	 * @return 紐づけられたview
	 */
	public V getView();

	/**
	 * プレゼンターが初期化された時に呼ばれるメソッドです。
	 */
	public void onPresenterCreated();

	/**
	 * プレゼンタが破棄される時に呼ばれるメソッドです。
	 */
	public void onPresenterDestroy();

	public I getInteractor();

	/**
	 * @return viewが紐づいているかどうかの判定を返します。
	 */
	public boolean isViewAttached();

	/**
	 * @return 画面の状態を取得します。
	 */
	public Bundle getStateBundle();


}
